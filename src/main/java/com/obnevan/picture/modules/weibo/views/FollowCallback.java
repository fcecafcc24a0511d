package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.loader.VisibilityCallback;

/**
 * Maps the result onto the handler: true runs FollowSuccessRunnable with the user name, false runs
 * FollowFailureRunnable.
 */
class FollowCallback implements VisibilityCallback
{

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;
	private final String userName;

	FollowCallback(WeiBoEnlargeActivity.ImageDetailFragment detailFragment, String s)
	{
		super();
		fragment = detailFragment;
		userName = s;
	}

	@Override
	public void onVisibilityChanged(boolean flag)
	{
		if (flag)
		{
			fragment.handler.post(new FollowSuccessRunnable(this, userName));
		}
		else
		{
			fragment.handler.post(new FollowFailureRunnable(this));
		}
	}
}
