package com.obnevan.picture.modules.homepage.views;

import com.download.lib.core.task.DownloadTaskInfo;
import com.obnevan.picture.modules.homepage.DownloadManager;
import com.obnevan.picture.modules.homepage.TaskCallback;

class DownloadStartCallback implements TaskCallback
{

	DownloadStartCallback(QCPictureHomePageActivity homePageActivity,
			DownloadTaskInfo task, String filename, String md5, String build)
	{
		activity = homePageActivity;
		download = task;
		url = filename;
		fileName = md5;
		version = build;
	}

	final QCPictureHomePageActivity activity;
	private final DownloadTaskInfo download;
	private final String url;
	private final String fileName;
	private final String version;

	public void onQueued()
	{
		DownloadManager.init(activity.context.getApplicationContext())
				.addListener(
						new DownloadCallback(activity, download.fileName, url,
								fileName, version));
	}

	public void onDuplicate()
	{
	}

	public void onMissing()
	{
	}

}
