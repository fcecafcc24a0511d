package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.loader.VisibilityCallback;

/**
 * Maps the result onto the handler: true runs PictureShownRunnable with the picture url, false runs
 * PictureNotShownRunnable.
 */
class PictureShownCallback implements VisibilityCallback
{

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;
	private final String imageUrl;

	PictureShownCallback(WeiBoEnlargeActivity.ImageDetailFragment detailFragment, String imageUrl)
	{
		super();
		fragment = detailFragment;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onVisibilityChanged(boolean shown)
	{
		if (shown)
		{
			fragment.handler.post(new PictureShownRunnable(this, imageUrl));
		}
		else
		{
			fragment.handler.post(new PictureNotShownRunnable(this));
		}
	}
}
