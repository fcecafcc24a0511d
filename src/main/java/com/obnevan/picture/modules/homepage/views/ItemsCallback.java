/*
 * MapListener for the new-picture count load. Only success acts, posting the map to the UI thread
 * through ApplyItemsRunnable; start and failure are ignored.
 */
package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.cache.MapListener;

import java.util.HashMap;

class ItemsCallback implements MapListener
{

	ItemsCallback(QCPictureHomePageActivity homePageActivity)
	{
		activity = homePageActivity;
	}

	final QCPictureHomePageActivity activity;

	@Override
	public void onStart()
	{
	}

	@Override
	public void onSuccess(HashMap items)
	{
		activity.runOnUiThread(new ApplyItemsRunnable(this, items));
	}

	@Override
	public void onFailure()
	{
	}

}
