/*
 * Download listener that opens the named file as an APK through FileUtils once it arrives. Unlike
 * DownloadCallback it shows no dialog and does not switch to the UI thread.
 */
package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.modules.homepage.DownloadListener;
import com.obnevan.picture.fileutil.FileUtils;

import java.io.File;

class FileInstallCallback implements DownloadListener{

	public FileInstallCallback(QCPictureHomePageActivity homePageActivity, String fileName){
		activity = homePageActivity;
		// The empty default is overwritten immediately, so a null name stays null.
		this.fileName = "";
		this.fileName = fileName;
	}

	String fileName;
	final QCPictureHomePageActivity activity;

	public String getName() {
		return fileName;
	}

	public void onDownloaded(File file, String url) {
		FileUtils.openApkFile(activity.context, file);
	}
}
