package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class FollowFailureRunnable implements Runnable {

	final FollowCallback parent;

	FollowFailureRunnable(FollowCallback followcallback) {

		super();
		parent = followcallback;
	}

	@Override
	public void run() {
		
		// Only while attached; shows the loading text again after a failure.
		if (parent.fragment.getActivity() != null) {
			parent.fragment.loadingText.setVisibility(View.VISIBLE);
		}
	}
}
