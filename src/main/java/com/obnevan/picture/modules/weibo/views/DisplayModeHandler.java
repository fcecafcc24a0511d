/*
 * Switches an image detail fragment among three control states by message code: pause button
 * shown, download progress shown, or play button shown. In each state the other two views are set
 * to gone.
 */
package com.obnevan.picture.modules.weibo.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DisplayModeHandler extends Handler
{
	final WeiBoEnlargeActivity.ImageDetailFragment fragment;

	DisplayModeHandler(WeiBoEnlargeActivity.ImageDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Code 0 shows pause, code 4 shows progress, and codes 1, 2, 3, 5 and 6 show play; any
		// other code returns without touching the views.
		switch (msg.what)
		{
			default:
				return;
			case 0:
				fragment.playButton.setVisibility(View.GONE);
				fragment.pauseButton.setVisibility(View.VISIBLE);
				fragment.downloadProgress.setVisibility(View.GONE);
				return;
			case 4:
				fragment.playButton.setVisibility(View.GONE);
				fragment.pauseButton.setVisibility(View.GONE);
				fragment.downloadProgress.setVisibility(View.VISIBLE);
				return;
			case 2:
				fragment.playButton.setVisibility(View.VISIBLE);
				fragment.pauseButton.setVisibility(View.GONE);
				fragment.downloadProgress.setVisibility(View.GONE);
				return;
			case 5:
				fragment.playButton.setVisibility(View.VISIBLE);
				fragment.pauseButton.setVisibility(View.GONE);
				fragment.downloadProgress.setVisibility(View.GONE);
				return;
			case 1:
				fragment.playButton.setVisibility(View.VISIBLE);
				fragment.pauseButton.setVisibility(View.GONE);
				fragment.downloadProgress.setVisibility(View.GONE);
				return;
			case 3:
				fragment.playButton.setVisibility(View.VISIBLE);
				fragment.pauseButton.setVisibility(View.GONE);
				fragment.downloadProgress.setVisibility(View.GONE);
				return;
			// Case 6 has no statements, so it leaves the switch and reaches the play-shown block
			// below, with the same result as codes 1, 2, 3 and 5.
			case 6:
		}
		fragment.playButton.setVisibility(View.VISIBLE);
		fragment.pauseButton.setVisibility(View.GONE);
		fragment.downloadProgress.setVisibility(View.GONE);
	}
}
