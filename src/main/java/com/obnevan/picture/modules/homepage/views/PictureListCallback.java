/*
 * Download observer for the picture list. Each list change is posted to the UI thread as a
 * SortAndShowRunnable, which rebuilds the activity's viewFlow; start and end events are ignored.
 */
package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.modules.homepage.DownloadObserver;

import java.util.ArrayList;

class PictureListCallback implements DownloadObserver {

	PictureListCallback(QCPictureHomePageActivity homePageActivity) {
		activity = homePageActivity;
	}

	final QCPictureHomePageActivity activity;

	@Override
	public void onStart() 
	{
	}

	@Override
	public void onListChanged(final ArrayList list) 
	{
		activity.runOnUiThread(new SortAndShowRunnable(this, list));
	}

	@Override
	public void onEnd()
	{
	}
}
