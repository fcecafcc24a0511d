/*
 * Toggles the subscription of one album row in the right-hand grid. A tap clears the item's locked
 * flag and hides its badge, then refreshes the left category's badge. Unless the title matches the
 * qc_hd string, it saves or deletes the album in AlbumCache according to checkedMap, flips that
 * map entry, shows a toast, reports the change, and redraws the subscribe icon on the bound
 * holder.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.model.ItemSetting;

class SubscribeClickListener implements android.view.View.OnClickListener {
    final RightItemAdapter adapter;
    private final ItemSetting item;
    private final RightViewHolder holder;
    private final int position;

    SubscribeClickListener(RightItemAdapter rightitemadapter, ItemSetting itemsetting, RightViewHolder rightviewholder, int i) {
        adapter = rightitemadapter;
        item = itemsetting;
        holder = rightviewholder;
        position = i;
    }

    @Override
    public void onClick(View view) {
        boolean flag;
        item.locked = false;
        if (item.locked) {
            holder.newView.setVisibility(View.VISIBLE);
        } else {
            holder.newView.setVisibility(View.GONE);
        }
        // This runs after locked is cleared, so refreshSelection counts this item as not locked
        // when the highlighted category's list holds it.
        adapter.activity.leftAdapter.refreshSelection();
        // flag is the state before the tap, with true meaning subscribed.
        flag = ((Boolean) adapter.checkedMap.get(position)).booleanValue();
        // This album may not be removed from the subscriptions
        if (adapter.activity.getResources().getString(R.string.qc_hd).equals(item.title)) {
            adapter.activity.showToastText(R.string.qc_not_delete);
        } else {
            // Example: if flag is false, the album is saved, the entry becomes true and the
            // success toast shows. A second tap then reads true and deletes it.
            if (!flag) {
                AlbumCache.getInstance(adapter.activity.context.getApplicationContext()).saveAlbum(item);
                adapter.checkedMap.put(Integer.valueOf(position), Boolean.valueOf(true));
                adapter.activity.showToastText(R.string.recommend_success);
                StatisticsReporter.getInstance().reportMakeSubscription(adapter.activity, item.title);
            } else {
                AlbumCache.getInstance(adapter.activity.context.getApplicationContext()).deleteAlbum(item);
                adapter.checkedMap.put(Integer.valueOf(position), Boolean.valueOf(false));
                adapter.activity.showToastText(R.string.delete_recommend_success);
                StatisticsReporter.getInstance().reportCancelSubscription(adapter.activity, item.title);
            }
            // The icon is set directly on the captured holder, so it changes at once without
            // notifyDataSetChanged.
            if (((Boolean) adapter.checkedMap.get(position)).booleanValue()) {
                holder.bookingView.setImageResource(R.drawable.recommend_cancel_on);
            } else {
                holder.bookingView.setImageResource(R.drawable.recommend_off);
            }
        }
    }
}
