/*
 * Receives file-list results for LocalFileFavoriteActivity and hands each outcome to the UI
 * thread. A loaded list goes to UpdateListRunnable, an empty result to CollectFailureRunnable and
 * an error to CollectErrorRunnable.
 */
package com.obnevan.picture.modules.localfavorite.views;

import com.obnevan.picture.modules.localfavorite.FileListListener;

import java.util.ArrayList;

/**
 * 
 * FavoriteResultListener
 * 
 */
class FavoriteResultListener implements FileListListener {
	final LocalFileFavoriteActivity activity;
	
	FavoriteResultListener(LocalFileFavoriteActivity activity){
		this.activity = activity;
	}

	/**
	 * Nothing is shown when loading starts.
	 */
	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoaded(ArrayList list) {
		activity.runOnUiThread(new UpdateListRunnable(this, list));
	}

	@Override
	public void onEmpty() {
		// Show toast to prompt user
		activity.runOnUiThread(new CollectFailureRunnable(this));
	}

	@Override
	public void onError() {
		// Show toast to prompt user
		activity.runOnUiThread(new CollectErrorRunnable(this));
	}
}
