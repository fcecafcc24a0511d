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
		QCPictureApplication.sharedMap = items;
		owner.activity.setItems(items);
		if (owner.activity.albumAdapter != null)
		{
			owner.activity.albumAdapter
					.updateAlbums(owner.activity.albumList);
		}
		else
		{
			owner.activity.albumAdapter = new AlbumGridAdapter(
					owner.activity,
					new ItemActionHandler(owner.activity));
			owner.activity.albumView
					.setAdapter(owner.activity.albumAdapter);
		}
	}
}
