/*
 * Shows a changed picture list on the UI thread. It sorts the list in place, records its size in
 * AppConfig.pictureCount, wraps it in a new PictureGridAdapter, and then reconfigures and
 * refreshes the activity's viewFlow.
 */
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
		// Sorting uses the elements' natural order, so every element must be mutually Comparable;
		// the caller's list itself is reordered.
		Collections.sort(list);
		AppConfig.pictureCount = list.size();
		PictureGridAdapter adapter = new PictureGridAdapter(pictureListCallback.activity, pictureListCallback.activity, list, pictureListCallback.activity.messageHandler);
		// Delay and page count are set before the adapter is attached, so, for example, 4 pictures
		// give a page count of 4 with a delay of 6000.
		pictureListCallback.activity.viewFlow.setDelay(6000L);
		pictureListCallback.activity.viewFlow.setPageCount(AppConfig.pictureCount);
		pictureListCallback.activity.viewFlow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		pictureListCallback.activity.viewFlow.setAdapter(adapter);
		pictureListCallback.activity.viewFlow.refresh();
	}
}
