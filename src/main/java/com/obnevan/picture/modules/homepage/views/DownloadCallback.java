/*
 * Download listener for an update package. getName reports the file name it waits for, and
 * onDownloaded hops to the UI thread to show the install dialog with the stored version, size and
 * description.
 */
package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.modules.homepage.DownloadListener;

import java.io.File;

class DownloadCallback implements DownloadListener
{

	public DownloadCallback(QCPictureHomePageActivity homePageActivity, String fileName, String version, String size, String description){
		activity = homePageActivity;
		// These empty-string defaults are overwritten straight after, so a null argument still
		// leaves its field null.
		this.fileName = "";
		this.version = "";
		this.size = "";
		this.description = "";
		this.fileName = fileName;
		this.version = version;

		this.size = size;
		this.description = description;
	}

	final QCPictureHomePageActivity activity;
	String fileName;
	String version;
	String size;
	String description;

	public String getName(){
		return fileName;
	}

	public void onDownloaded(final File file, String url){
		activity.runOnUiThread(new DownloadFinishRunnable(this, file));
	}
}
