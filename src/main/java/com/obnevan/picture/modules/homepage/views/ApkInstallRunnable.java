/*
 * Asks the home activity to show its install prompt for the update package in the update
 * directory, passing through the version, size and description given at construction; as a
 * Runnable it can be posted to whichever thread the activity chooses.
 */
package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.fileutil.FileUtils;

import java.io.File;

class ApkInstallRunnable implements Runnable {

	ApkInstallRunnable(QCPictureHomePageActivity homePageActivity, String version,
			String size, String description) {
		activity = homePageActivity;
		this.version = version;
		this.size = size;
		this.description = description;
	}

	final QCPictureHomePageActivity activity;
	private final String version;
	private final String size;
	private final String description;

	public void run() {
		// No separator is added before "QCPicture.apk", so the path is only right if
		// getUpdateDirPath already ends with one.
		activity.showInstallDialog(new File(FileUtils.getUpdateDirPath()
				+ "QCPicture.apk"), version, size, description);
	}
}
