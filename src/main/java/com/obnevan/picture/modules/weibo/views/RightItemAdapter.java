/*
 * Backs the right-hand grid of albums for QCSquareActivity, with ItemSetting rows read live from
 * the activity's pictureList. checkedMap holds each row's subscribed state by position. It is
 * built from enabled when the adapter is made and on each refresh, and SubscribeClickListener
 * flips entries as the user subscribes or cancels. getView draws each row's image, name, new badge
 * and subscribe icon, and attaches the subscribe and detail click listeners.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.model.ItemSetting;

import java.util.HashMap;
import java.util.Map;

public class RightItemAdapter extends BaseAdapter {
    /**
     * Keyed by Integer position. Built from ItemSetting.enabled and changed by
     * SubscribeClickListener on click.
     */
    public Map checkedMap;
    final QCSquareActivity activity;

    public RightItemAdapter(QCSquareActivity qcsquareactivity) {
        super();
        activity = qcsquareactivity;
        buildCheckedMap();
    }

    /**
     * Call after pictureList changes. Rebuilding first keeps the checkedMap keys in line with the
     * new positions before getView reads them.
     */
    public void refresh() {
        buildCheckedMap();
        notifyDataSetChanged();
    }

    /**
     * Builds a new map with one entry per position of pictureList. For example, enabled values
     * true, false give {0=true, 1=false}. Any flips made by SubscribeClickListener are discarded,
     * and a null pictureList leaves the map empty.
     */
    public void buildCheckedMap() {
        checkedMap = new HashMap();
        if (activity.pictureList != null) {
            for (int i = 0; i < activity.pictureList.size(); i++) {
                if (((ItemSetting) activity.pictureList.get(i)).enabled) {
                    checkedMap.put(Integer.valueOf(i), true);
                } else {
                    checkedMap.put(Integer.valueOf(i), false);
                }
            }
        }
    }

    @Override
    public int getCount() {
        int i;
        if (activity.pictureList == null) {
            i = 0;
        } else {
            i = activity.pictureList.size();
        }
        return i;
    }

    @Override
    public Object getItem(int i) {
        Object obj;
        if (activity.pictureList == null) {
            obj = null;
        } else {
            obj = activity.pictureList.get(i);
        }
        return obj;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        RightViewHolder holder;
        ItemSetting itemsetting;
        if (view == null) {
            view = activity.inflater.inflate(R.layout.item_square_right, null);
            holder = new RightViewHolder(this);
            holder.imageView = (ImageView) view.findViewById(R.id.ivItem);
            holder.nameView = (TextView) view.findViewById(R.id.tvItemName);
            holder.bookingView = (ImageView) view.findViewById(R.id.ivBooking);
            holder.containerView = (RelativeLayout) view.findViewById(R.id.rlLayout);
            holder.bookingLayout = (LinearLayout) view.findViewById(R.id.llBooking);
            holder.newView = (ImageView) view.findViewById(R.id.ivRightNew);
            view.setTag(holder);
        } else {
            holder = (RightViewHolder) view.getTag();
        }
        itemsetting = (ItemSetting) activity.pictureList.get(i);
        // A null entry leaves the recycled view showing its previous row's content and listeners.
        if (itemsetting != null) {
            if (itemsetting.locked) {
                // Locked items show the new badge.
                holder.newView.setVisibility(View.VISIBLE);
            } else {
                holder.newView.setVisibility(View.GONE);
            }
            // Loads the image named by the item's text field into the row, tagged with the
            // activity's square request id.
            activity.imageLoader.displayImage(itemsetting.text, holder.imageView, QCSquareActivity.squareRequestId);
            // Both listeners are rebuilt on each bind so they capture this row's item, holder and
            // position. SubscribeClickListener then updates this holder's views directly.
            holder.bookingLayout.setOnClickListener(new SubscribeClickListener(this, itemsetting, holder, i));
            holder.containerView.setOnClickListener(new ItemDetailClickListener(this, itemsetting));
            // The subscribe icon follows checkedMap, not item.enabled, so a flip made on click
            // lasts across redraws until the next refresh.
            if (((Boolean) checkedMap.get(i)).booleanValue()) {
                holder.bookingView.setImageResource(R.drawable.recommend_cancel_on);
            } else {
                holder.bookingView.setImageResource(R.drawable.recommend_off);
            }
            holder.nameView.setText(itemsetting.title);
        }
        return view;
    }
}
