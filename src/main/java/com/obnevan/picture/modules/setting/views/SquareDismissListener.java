/*
 * Finishes the square help activity when tapped, like the back and close listeners.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

class SquareDismissListener implements View.OnClickListener {
	final HelpSquareActivity activity;

	SquareDismissListener(HelpSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
