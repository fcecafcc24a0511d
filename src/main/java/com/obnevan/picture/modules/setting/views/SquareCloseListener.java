/*
 * Finishes the square help activity on a tap; the clicked view is not used.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

class SquareCloseListener implements View.OnClickListener {
	final HelpSquareActivity activity;

	SquareCloseListener(HelpSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
