/*
 * Sets the progress text to the loading_progress string, then the progress number, then the
 * loading_end string; for progress 45 the number 45 sits between the two strings.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.TextView;

import com.obnevan.picture.R;

class ProgressTextTask implements Runnable
{
	final PictureLoadCallback owner;

	private final TextView progressView;

	private final int progress;

	ProgressTextTask(PictureLoadCallback owner, TextView progressView, int progress)
	{
		this.owner = owner;
		this.progressView = progressView;
		this.progress = progress;
	}

	@Override
	public void run()
	{
		progressView.setText(owner.activity.getResources().getString(R.string.loading_progress) + progress + owner.activity.getResources().getString(R.string.loading_end));
	}
}
