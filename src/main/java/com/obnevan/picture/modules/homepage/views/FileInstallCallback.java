package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.modules.homepage.DownloadListener;
import com.obnevan.picture.fileutil.FileUtils;

import java.io.File;

class FileInstallCallback implements DownloadListener{

	public FileInstallCallback(QCPictureHomePageActivity homePageActivity, String url){
		activity = homePageActivity;
		this.url = "";
		this.url = url;
	}

	String url;
	final QCPictureHomePageActivity activity;

	public String getName() {
		return url;
	}

	public void onDownloaded(File file, String url) {
		FileUtils.openApkFile(activity.context, file);
	}
}
