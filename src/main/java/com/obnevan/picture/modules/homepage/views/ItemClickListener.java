/*
 * Routes a click on an album view to the adapter's listener.onSuccess, passing the item this
 * listener was built with.
 */
package com.obnevan.picture.modules.homepage.views;

import android.view.View;

import com.obnevan.picture.model.ItemSetting;

class ItemClickListener implements View.OnClickListener {
	ItemClickListener(AlbumGridAdapter grid, ItemSetting item) {
		owner = grid;
		this.item = item;
	}
	final AlbumGridAdapter owner;
	private final ItemSetting item;

	public void onClick(View v) {
		owner.listener.onSuccess(item);
	}
}
