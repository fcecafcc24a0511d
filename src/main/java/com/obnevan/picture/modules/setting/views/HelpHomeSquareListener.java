/*
 * Leaves the help page for the square screen: it starts QCSquareActivity and finishes the help
 * activity, so going back from the square does not return here.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.Intent;
import android.view.View;

import com.obnevan.picture.modules.weibo.views.QCSquareActivity;

class HelpHomeSquareListener implements View.OnClickListener {
	final HelpHomePageActivity activity;

	HelpHomeSquareListener(HelpHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, QCSquareActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
