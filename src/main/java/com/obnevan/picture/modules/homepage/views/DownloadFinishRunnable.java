/*
 * UI-thread step of DownloadCallback that shows the install dialog for the finished file. It reads
 * version, size and description from the callback when it runs, not when it was created.
 */
package com.obnevan.picture.modules.homepage.views;

import java.io.File;

class DownloadFinishRunnable implements Runnable{

	final DownloadCallback downloadCallback;
	private final File file;

	DownloadFinishRunnable(DownloadCallback downloadCallback, File file) {
		this.downloadCallback = downloadCallback;
		this.file = file;
	}

	public void run(){
		downloadCallback.activity.showInstallDialog(file, downloadCallback.version, downloadCallback.size, downloadCallback.description);
	}
}
