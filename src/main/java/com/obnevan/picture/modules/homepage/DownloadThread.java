package com.obnevan.picture.modules.homepage;

import com.download.lib.core.DownloadEngine;
import com.download.lib.core.DownloadLog;
import com.download.lib.core.task.DownloadTaskInfo;

/**
 * Runs one task through DownloadEngine off the caller's thread and reports the result to the
 * manager. Exceptions are logged, not rethrown.
 */
class DownloadThread extends Thread {
	final DownloadManager manager;
	private final DownloadTaskInfo task;

	DownloadThread(DownloadManager manager, DownloadTaskInfo task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			DownloadEngine.getInstance().download(task, -1);
			DownloadManager.onTaskFinished(task);
		} catch (Exception e) {
			DownloadLog.error("DOWNLOAD", "Failed to download file,e:" + e.toString());
			e.printStackTrace();
			DownloadManager.onTaskError(task);
		}
	}
}
