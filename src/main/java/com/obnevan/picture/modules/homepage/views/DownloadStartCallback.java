/*
 * Reacts to the outcome of enqueuing an update download. Once the task is queued, it registers a
 * DownloadCallback named after the task's file name, which shows the install dialog with the
 * stored version, size and description.
 */
package com.obnevan.picture.modules.homepage.views;

import com.download.lib.core.task.DownloadTaskInfo;
import com.obnevan.picture.modules.homepage.DownloadManager;
import com.obnevan.picture.modules.homepage.TaskCallback;

class DownloadStartCallback implements TaskCallback
{

	DownloadStartCallback(QCPictureHomePageActivity homePageActivity,
			DownloadTaskInfo task, String version, String size, String description)
	{
		activity = homePageActivity;
		download = task;
		this.version = version;
		this.size = size;
		this.description = description;
	}

	final QCPictureHomePageActivity activity;
	private final DownloadTaskInfo download;
	private final String version;
	private final String size;
	private final String description;

	public void onQueued()
	{
		DownloadManager.init(activity.context.getApplicationContext())
				.addListener(
						new DownloadCallback(activity, download.fileName, version,
								size, description));
	}

	/**
	 * A duplicate or missing task registers no listener, so no install dialog follows from this
	 * request.
	 */
	public void onDuplicate()
	{
	}

	public void onMissing()
	{
	}

}
