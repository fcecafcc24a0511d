/*
 * Opens LocalFileFavoriteEnlargeActivity at the tapped grid position, passing the whole favorites
 * list in a bundle whose keys the enlarge screen reads back.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {
	final FavoriteListAdapter adapter;
	private final int position;
	
	ThumbnailClickListener(FavoriteListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity.context, LocalFileFavoriteEnlargeActivity.class);

		Bundle bundle = new Bundle();
		bundle.putInt("position", position); // set position
		// A null or empty list is left out, so the enlarge screen has no list and shows no pages.
		if (adapter.activity.items != null && adapter.activity.items.size() > 0){
			bundle.putSerializable("localFileFavoriteList", adapter.activity.items);
		}
		intent.putExtra("bundle", bundle);
		// Request code 200 tags the result that comes back to LocalFileFavoriteActivity.
		adapter.activity.startActivityForResult(intent, 200);
	}

}
