package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.modules.homepage.DownloadListener;

import java.io.File;

class DownloadCallback implements DownloadListener
{

	public DownloadCallback(QCPictureHomePageActivity homePageActivity, String url, String filename, String verison, String versionMsg){
		activity = homePageActivity;
		this.url = "";
		fileName = "";
		version = "";
		description = "";
		this.url = url;
		fileName = filename;

		version = verison;
		description = versionMsg;
	}

	final QCPictureHomePageActivity activity;
	String url;
	String fileName;
	String version;
	String description;

	public String getName(){
		return url;
	}

	public void onDownloaded(final File file, String url){
		activity.runOnUiThread(new DownloadFinishRunnable(this, file));
	}
}
