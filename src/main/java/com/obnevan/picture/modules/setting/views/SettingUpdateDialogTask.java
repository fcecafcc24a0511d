package com.obnevan.picture.modules.setting.views;

import java.io.File;

class SettingUpdateDialogTask implements Runnable {
	final SettingDownloadCallback callback;
	private final File file;

	SettingUpdateDialogTask(SettingDownloadCallback callback, File file) {
		this.callback = callback;
		this.file = file;
	}

	@Override
	public void run() {
		// Reads version, size and message from the callback when it runs, not when it is constructed.
		callback.settingActivity.showUpdateDialog(file, callback.version, callback.fileSize, callback.message);
	}
}
