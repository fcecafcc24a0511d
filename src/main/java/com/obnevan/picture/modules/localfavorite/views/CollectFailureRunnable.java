/*
 * Runs on the UI thread when loading finds no favorites: it clears the shared items, refreshes the
 * grid and shows the collect-failure toast.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class CollectFailureRunnable implements Runnable {
	final FavoriteResultListener callback;
	
	CollectFailureRunnable(FavoriteResultListener callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// With items null, the adapter's getCount returns 0, so the refresh below empties the
		// grid.
		callback.activity.items = null;
		if (callback.activity.adapter == null) {
			callback.activity.gridView.setAdapter(callback.activity.adapter);
		} else {
			callback.activity.adapter.notifyDataSetChanged();
		}
		Toast.makeText(callback.activity.context,
				callback.activity.getResources().getString(R.string.collect_failure), Toast.LENGTH_LONG).show();
	}
}
