/*
 * Forwards the first comment load's start, result and failure to the fragment's handler.
 * `LoadStartRunnable`, `CommentListLoadedRunnable` and `CommentListFailedRunnable` therefore touch
 * views on the handler's thread rather than the caller's.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.cache.PagedListListener;

import java.util.ArrayList;

class CommentListCallback implements PagedListListener
{

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;

	CommentListCallback(WeiBoEnlargeActivity.ImageDetailFragment detailFragment)
	{
		super();
		fragment = detailFragment;
	}

	@Override
	public void onLoadStart()
	{
		fragment.handler.post(new LoadStartRunnable(this));
	}

	@Override
	public void onLoaded(ArrayList arraylist, int i)
	{
		// The list and server total are passed on unchanged.
		fragment.handler.post(new CommentListLoadedRunnable(this, arraylist, i));
	}

	@Override
	public void onLoadFailed()
	{
		fragment.handler.post(new CommentListFailedRunnable(this));
	}
}
