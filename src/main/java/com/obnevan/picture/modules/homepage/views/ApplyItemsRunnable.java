/*
 * Applies a loaded map of new-picture counts. It first stores the map in the application-wide
 * newPicCounts, then hands it to the activity, then refreshes the album list adapter.
 */
package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.application.QCPictureApplication;

import java.util.HashMap;

class ApplyItemsRunnable implements Runnable
{

	ApplyItemsRunnable(ItemsCallback itemsCallback, HashMap items)
	{
		owner = itemsCallback;
		this.items = items;
	}

	final ItemsCallback owner;
	private final HashMap items;

	public void run()
	{
		QCPictureApplication.newPicCounts = items;
		owner.activity.applyCounts(items);
		// The adapter is built and attached to listView on the first delivery only; later
		// deliveries just push the activity's current items into the existing one.
		if (owner.activity.adapter != null)
		{
			owner.activity.adapter
					.updateAlbums(owner.activity.items);
		}
		else
		{
			owner.activity.adapter = new AlbumGridAdapter(
					owner.activity,
					new ItemActionHandler(owner.activity));
			owner.activity.listView
					.setAdapter(owner.activity.adapter);
		}
	}
}
