/*
 * Clears the cache through SettingManager, passing a KillProcessCallback so that the process ends
 * once clearing finishes or fails.
 */
package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.modules.setting.SettingManager;

class SettingsCheckRunnable implements Runnable{

	SettingsCheckRunnable(QCPictureHomePageActivity pictureHomePageActivity) {
		activity = pictureHomePageActivity;
	}

	final QCPictureHomePageActivity activity;

	public void run(){
		SettingManager.getInstance(activity.context.getApplicationContext()).clearCache(new KillProcessCallback(this));
	}
}
