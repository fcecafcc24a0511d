package com.obnevan.picture.modules.homepage.views;

import android.view.View;

import com.obnevan.picture.model.ItemSetting;

class ItemLongPressListener implements View.OnLongClickListener {
	ItemLongPressListener(AlbumGridAdapter grid, ItemSetting item) {
		owner = grid;
		this.item = item;
	}
	final AlbumGridAdapter owner;
	private final ItemSetting item;

	public boolean onLongClick(View v) {
		owner.listener.onFailure(item);
		// consumed, so the release after a long press does not also open the album
		return true;
	}
}
