/*
 * Makes the progress text view visible; PictureLoadCallback posts it to the activity handler when
 * a load starts.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;
import android.widget.TextView;

class ShowProgressTask implements Runnable
{
	final PictureLoadCallback owner;

	private final TextView progressView;

	ShowProgressTask(PictureLoadCallback owner, TextView progressView)
	{
		this.owner = owner;
		this.progressView = progressView;
	}

	@Override
	public void run()
	{
		progressView.setVisibility(View.VISIBLE);
	}
}
