/*
 * Runs on the activity's handler once a picture download completes. It hides the progress text,
 * records the local file path as loaded, and starts loading the image into the view unless
 * picCacheList already holds that path.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevan.picture.loader.VisibilityCallback;

class LoadPictureTask implements Runnable
{
	final PictureLoadCallback owner;

	private final TextView progressView;

	private final String filePath;

	private final ImageView imageView;

	LoadPictureTask(PictureLoadCallback owner, TextView progressView, String file, ImageView imageView)
	{
		this.owner = owner;
		this.progressView = progressView;
		this.filePath = file;
		this.imageView = imageView;
	}

	@Override
	public void run()
	{
		progressView.setVisibility(View.GONE);
		owner.activity.addLoadedUrl(filePath);
		if (!WeiBoEnlargeActivity.picCacheList.contains(filePath))
			WeiBoEnlargeActivity.imageLoader.loadImageWithVisibility(filePath, imageView, WeiBoEnlargeActivity.smallImageKey, (VisibilityCallback) null);
	}
}
