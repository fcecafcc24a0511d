/*
 * Receives the picture loader's events for one image and moves each onto the activity handler as a
 * small Runnable, so the view updates run there. Start shows the progress text, each progress
 * event updates its number, and completion hands off to LoadPictureTask.
 */
package com.obnevan.picture.modules.weibo.views;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevan.picture.loader.LoadCallback;
import com.obnevan.picture.cache.StatisticsReporter;

import java.util.HashMap;

class PictureLoadCallback implements LoadCallback
{
	final WeiBoEnlargeActivity activity;

	private final ImageView imageView;

	private final String imageUrl;

	private final String localPath;

	private final TextView progressView;

	PictureLoadCallback(WeiBoEnlargeActivity activity, String url, TextView progressView, String localPath, ImageView imageView)
	{
		this.activity = activity;
		this.imageUrl = url;
		this.progressView = progressView;
		this.localPath = localPath;
		this.imageView = imageView;
	}

	@Override
	public void onComplete()
	{
		try
		{
			// Only URLs ending in exactly .gif or .GIF skip the one-picture view report; a
			// mixed-case ending such as .Gif is still reported.
			if ((!imageUrl.endsWith(".gif")) && (!imageUrl.endsWith(".GIF")))
			{
				HashMap actionLog = new HashMap();
				actionLog.put("浏览张数", 1);
				StatisticsReporter.getInstance().reportViewBigPicture(activity, WeiBoEnlargeActivity.weiBoItem.title, actionLog);
			}
		} catch (Exception e) {
		}
		// The catch above swallows any exception from reporting, so this post still runs.
		activity.handler.post(new LoadPictureTask(this, progressView, localPath, imageView));
	}

	@Override
	public void onError()
	{
	}

	@Override
	public void onLoaded(Bitmap bitmap)
	{
	}

	@Override
	public void onProgress(int progress)
	{
		activity.handler.post(new ProgressTextTask(this, progressView, progress));
	}

	@Override
	public void onStart()
	{
		activity.handler.post(new ShowProgressTask(this, progressView));
	}
}
