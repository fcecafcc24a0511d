package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class PictureShownRunnable implements Runnable
{

	final PictureShownCallback parent;
	private final String imageUrl;

	PictureShownRunnable(PictureShownCallback callback, String imageUrl)
	{
		super();
		parent = callback;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run()
	{
		// Skipped once the fragment is detached; otherwise hides the loading text and records
		// imageUrl in picCacheList.
		if (parent.fragment.getActivity() != null)
		{
			parent.fragment.loadingText.setVisibility(View.GONE);
			WeiBoEnlargeActivity.picCacheList.add(imageUrl);
		}
	}
}
