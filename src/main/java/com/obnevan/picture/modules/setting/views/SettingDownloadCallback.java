/*
 * Holds the details of an update download. When the file arrives, it posts SettingUpdateDialogTask
 * to the UI thread, which reads version, size and message from these fields; getName reports key.
 */
package com.obnevan.picture.modules.setting.views;

import java.io.File;

import com.obnevan.picture.modules.homepage.DownloadListener;

class SettingDownloadCallback implements DownloadListener {
	/**
	 * The empty defaults are always overwritten by the constructor.
	 */
	String key = "";
	String version = "";
	String fileSize = "";
	String message = "";
	final QCPictureSetting settingActivity;

	public SettingDownloadCallback(QCPictureSetting settingActivity, String key, String version, String fileSize, String message) {
		this.settingActivity = settingActivity;
		this.key = key;
		this.version = version;
		this.fileSize = fileSize;
		this.message = message;
	}

	@Override
	public void onDownloaded(File f, String url) {
		settingActivity.runOnUiThread(new SettingUpdateDialogTask(this, f));
	}

	@Override
	public String getName() {
		return key;
	}
}
