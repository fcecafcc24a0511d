package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class FollowSuccessRunnable implements Runnable
{

	final FollowCallback parent;
	private final String userName;

	FollowSuccessRunnable(FollowCallback followcallback, String s)
	{
		super();
		parent = followcallback;
		userName = s;
	}

	@Override
	public void run()
	{
		// Skipped once the fragment is detached; otherwise hides the loading text and records
		// userName in picCacheList.
		if (parent.fragment.getActivity() != null)
		{
			parent.fragment.loadingText.setVisibility(View.GONE);
			WeiBoEnlargeActivity.picCacheList.add(userName);
		}
	}
}
