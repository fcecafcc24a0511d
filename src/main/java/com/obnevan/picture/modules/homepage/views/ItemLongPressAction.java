/*
 * Long-click listener for one album item. It forwards the item to the adapter's listener.onFailure
 * and returns false, so the press is not consumed.
 */
package com.obnevan.picture.modules.homepage.views;

import android.view.View;

import com.obnevan.picture.model.ItemSetting;

class ItemLongPressAction implements View.OnLongClickListener {
	ItemLongPressAction(AlbumGridAdapter grid, ItemSetting item) {
		owner = grid;
		this.item = item;
	}
	final AlbumGridAdapter owner;
	private final ItemSetting item;

	public boolean onLongClick(View v) {
		owner.listener.onFailure(item);
		return false;
	}
}
