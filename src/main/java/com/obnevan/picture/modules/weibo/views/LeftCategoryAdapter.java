/*
 * Backs the left category list of QCSquareActivity, with rows read live from the activity's
 * selectedItems list. selectedIndex marks the highlighted row: getView colors that row and shows
 * its mark, and each row's LeftItemClickListener loads that category and moves selectedIndex.
 * refreshSelection recomputes the new-badge flag of the highlighted category from the activity's
 * resultMap and then redraws. Every method reads the activity's fields when it is called, so those
 * fields must be set before notifyDataSetChanged.
 */
package com.obnevan.picture.modules.weibo.views;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.SelectableItem;

import java.util.ArrayList;
import java.util.Iterator;

public class LeftCategoryAdapter extends BaseAdapter {
    final QCSquareActivity activity;
    /**
     * Index into activity.selectedItems of the highlighted row. It starts at 0 and must stay below
     * selectedItems.size(), because refreshSelection and getView use it directly as a list index.
     */
    int selectedIndex;

    public LeftCategoryAdapter(QCSquareActivity a) {
        super();
        selectedIndex = 0;
        activity = a;
    }

    /**
     * Recomputes the selected flag of the highlighted category only. The flag becomes true when
     * any ItemSetting in resultMap's list for that category is locked, and stays false when that
     * list is missing or none is locked. For example, items with locked false, true, false give
     * true. Other categories keep their flags. The redraw runs in every case, even when
     * selectedItems is empty.
     */
    public void refreshSelection() {
        if (activity.selectedItems != null && activity.selectedItems.size() > 0 && activity.selectedItems.get(selectedIndex) != null) {
            ((SelectableItem) activity.selectedItems.get(selectedIndex)).selected = false;
            if (activity.resultMap != null) {
                ArrayList arraylist = (ArrayList) activity.resultMap.get(activity.selectedItems.get(selectedIndex));
                if (arraylist != null) {
                    Iterator iterator = arraylist.iterator();
                    // The loop scans every entry and does not stop at the first locked one.
                    // Setting true again does not change the result.
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        if (((ItemSetting) iterator.next()).locked) {
                            ((SelectableItem) activity.selectedItems.get(selectedIndex)).selected = true;
                        }
                    } while (true);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null selectedItems counts as zero rows, so the list shows empty before data arrives.
        int i;
        if (activity.selectedItems == null) {
            i = 0;
        } else {
            i = activity.selectedItems.size();
        }
        return i;
    }

    @Override
    public Object getItem(int i) {
        // Returns null when selectedItems is null; otherwise i must be a valid index.
        Object obj;
        if (activity.selectedItems == null) {
            obj = null;
        } else {
            obj = activity.selectedItems.get(i);
        }
        return obj;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        LeftViewHolder holder;
        // A row is inflated only when there is no view to reuse. The holder stored as its tag
        // caches the four child views, so a recycled row skips findViewById.
        if (view == null) {
            view = activity.inflater.inflate(R.layout.item_square_left, null);
            holder = new LeftViewHolder(this);
            holder.containerView = (RelativeLayout) view.findViewById(R.id.rlSquareLeft);
            holder.nameView = (TextView) view.findViewById(R.id.tvLeft);
            holder.markView = (ImageView) view.findViewById(R.id.ivSquareLeftMark);
            holder.newView = (ImageView) view.findViewById(R.id.ivLeftNew);
            view.setTag(holder);
        } else {
            holder = (LeftViewHolder) view.getTag();
        }
        holder.nameView.setText(((SelectableItem) activity.selectedItems.get(i)).label);
        // Each bind attaches a new listener tied to position i, which replaces the one left from
        // the row's previous position.
        holder.containerView.setOnClickListener(new LeftItemClickListener(this, i));
        // The highlighted row gets accent text, a visible mark and a background drawable. The else
        // branch clears the background and color, so a recycled row loses the highlight.
        if (selectedIndex == i) {
            holder.nameView.setTextColor(Color.parseColor("#04aeda"));
            // Unselected rows use INVISIBLE, so the mark still keeps its space.
            holder.markView.setVisibility(View.VISIBLE);
            holder.containerView.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.rl_weiboaddleft_bg));
        } else {
            holder.containerView.setBackgroundDrawable(null);
            holder.markView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(activity.context.getResources().getColor(R.color.tv_weiboaddleft_color));
        }
        // The new badge is VISIBLE for selected items and GONE otherwise; rows with an
        // empty label skip this.
        if (!TextUtils.isEmpty(((SelectableItem) activity.selectedItems.get(i)).label)) {
            if (((SelectableItem) activity.selectedItems.get(i)).selected) {
                holder.newView.setVisibility(View.VISIBLE);
            } else {
                holder.newView.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
