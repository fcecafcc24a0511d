/*
 * Click handler that finishes HelpCommentActivity, so a tap on its root layout closes the help
 * overlay.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final HelpCommentActivity activity;
	
	CloseClickListener(final HelpCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
