package com.obnevan.picture.modules.homepage.views;

import android.widget.LinearLayout;

import com.obnevan.picture.AppConfig;

import java.util.ArrayList;
import java.util.Collections;

class SortAndShowRunnable implements Runnable{

	final PictureListCallback pictureListCallback;
	private final ArrayList list;

	SortAndShowRunnable(PictureListCallback pictureListCallback, ArrayList list) {
		this.pictureListCallback = pictureListCallback;
		this.list = list;
	}

	public void run() 
	{
		Collections.sort(list);
		AppConfig.pictureCount = list.size();
		PictureGridAdapter adapter = new PictureGridAdapter(pictureListCallback.activity, pictureListCallback.activity, list, pictureListCallback.activity.columnCount);
		pictureListCallback.activity.pictureGrid.setDelay(6000L);
		pictureListCallback.activity.pictureGrid.setItemCount(AppConfig.pictureCount);
		pictureListCallback.activity.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		pictureListCallback.activity.pictureGrid.setAdapter(adapter);
		pictureListCallback.activity.pictureGrid.refresh();
	}
}
