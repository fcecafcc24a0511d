/*
 * Opens WeiBoThumbnailsActivity for one ItemSetting when its row is tapped. It first clears the
 * item's locked flag, which RightItemAdapter reads to decide whether the new badge shows on the
 * next redraw.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.model.ItemSetting;

class ItemDetailClickListener implements android.view.View.OnClickListener {
    final RightItemAdapter adapter;
    private final ItemSetting item;

    ItemDetailClickListener(RightItemAdapter rightitemadapter, ItemSetting itemsetting) {
        adapter = rightitemadapter;
        item = itemsetting;
    }

    @Override
    public void onClick(View view) {
        item.locked = false;
        WeiBoThumbnailsActivity.launch(adapter.activity.context, item);
    }
}
