/*
 * Copies a check box's state into the home activity's clearCacheOnExit flag, which the exit
 * dialog's confirm handler reads to choose between clearing the cache and killing the process.
 */
package com.obnevan.picture.modules.homepage.views;

import android.widget.CompoundButton;

class AutoExitCheckListener implements CompoundButton.OnCheckedChangeListener{

	final QCPictureHomePageActivity homePageActivity;

	AutoExitCheckListener(QCPictureHomePageActivity homePageActivity) {
		this.homePageActivity = homePageActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		homePageActivity.clearCacheOnExit = isChecked;
	}
}
