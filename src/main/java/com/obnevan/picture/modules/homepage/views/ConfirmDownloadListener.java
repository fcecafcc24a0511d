/*
 * Positive-button handler of a download confirmation. On click it enqueues the stored task with
 * the DownloadManager built from the application context. It passes a DownloadTaskCallback made
 * from this listener, through which the callback can reach the activity.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.DialogInterface;

import com.download.lib.core.task.DownloadTaskInfo;
import com.obnevan.picture.modules.homepage.DownloadManager;

class ConfirmDownloadListener implements DialogInterface.OnClickListener
{
	ConfirmDownloadListener(QCPictureHomePageActivity activity, DownloadTaskInfo task)
	{
		this.activity = activity;
		download = task;
	}

	private final DownloadTaskInfo download;

	final QCPictureHomePageActivity activity;

	public void onClick(DialogInterface dialog, int which)
	{
		DownloadManager.init(activity.context.getApplicationContext())
				.enqueue(new DownloadTaskCallback(this, download), download);
	}
}
