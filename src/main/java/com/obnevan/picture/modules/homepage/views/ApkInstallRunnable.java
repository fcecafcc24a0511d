package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.fileutil.FileUtils;

import java.io.File;

class ApkInstallRunnable implements Runnable {

	ApkInstallRunnable(QCPictureHomePageActivity homePageActivity, String title,
			String body, String appBuild) {
		activity = homePageActivity;
		this.title = title;
		this.body = body;
		apkVersion = appBuild;
	}

	final QCPictureHomePageActivity activity;
	private final String title;
	private final String body;
	private final String apkVersion;

	public void run() {
		activity.showInstallDialog(new File(FileUtils.getUpdateDirPath()
				+ "QCPicture.apk"), title, body, apkVersion);
	}
}
