/*
 * Runs on the UI thread for FavoriteResultListener.onError and shows the collect-error message as
 * a long toast. The grid and its items are left unchanged.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class CollectErrorRunnable implements Runnable {
	final FavoriteResultListener callback;
	
	CollectErrorRunnable(FavoriteResultListener callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
		Toast.makeText(callback.activity.context,
				callback.activity.getResources().getString(R.string.collect_error), Toast.LENGTH_LONG).show();
	}
}
