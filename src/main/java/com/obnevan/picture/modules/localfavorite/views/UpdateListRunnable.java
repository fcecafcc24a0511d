/*
 * Runs on the UI thread with a loaded list and replaces the activity's items. The first time it
 * creates and attaches the grid adapter; later it tells the existing adapter to redraw.
 */
package com.obnevan.picture.modules.localfavorite.views;

import java.util.ArrayList;

class UpdateListRunnable implements Runnable {
	final FavoriteResultListener callback;
	private final ArrayList list;
	
	UpdateListRunnable(FavoriteResultListener callback, ArrayList list){
		this.callback = callback;
		this.list = list;
	}
	
	@Override
	public void run() {
		callback.activity.items = list;
		if (callback.activity.adapter == null) {
			callback.activity.adapter = new FavoriteListAdapter(callback.activity);
			callback.activity.gridView.setAdapter(callback.activity.adapter);
		} else {
			callback.activity.adapter.notifyDataSetChanged();
		}
	}
}
