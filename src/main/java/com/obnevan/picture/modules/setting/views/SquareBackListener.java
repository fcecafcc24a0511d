/*
 * Closes the square help screen on a tap; it does the same as the close and dismiss listeners.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

class SquareBackListener implements View.OnClickListener {
	final HelpSquareActivity activity;

	SquareBackListener(HelpSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
