package com.obnevan.picture.modules.setting.views;

import java.io.File;

import com.obnevan.picture.modules.homepage.DownloadListener;

class SettingDownloadCallback implements DownloadListener {
	String key = "";
	String name = "";
	String path = "";
	String tag = "";
	final QCPictureSetting settingActivity;

	public SettingDownloadCallback(QCPictureSetting settingActivity, String key, String name, String path, String tag) {
		this.settingActivity = settingActivity;
		this.key = key;
		this.name = name;
		this.path = path;
		this.tag = tag;
	}

	@Override
	public void onDownloaded(File f, String url) {
		// The update dialog is shown on the UI thread through runOnUiThread. The url argument is
		// not used.
		settingActivity.runOnUiThread(new SettingUploadTask(this, f));
	}

	@Override
	public String getName() {
		// The listener is identified by key, not by name.
		return key;
	}
}
