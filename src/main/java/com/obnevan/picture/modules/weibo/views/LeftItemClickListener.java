package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.model.SelectableItem;

class LeftItemClickListener implements android.view.View.OnClickListener {
    private final int position;
    final LeftCategoryAdapter adapter;

    LeftItemClickListener(LeftCategoryAdapter leftcategoryadapter, int i) {
        adapter = leftcategoryadapter;
        position = i;
    }

    /**
     * Loads the chosen category, then moves the highlight and redraws. selectedIndex changes only
     * after loadItemResults is called. The statistics event carries the category label.
     */
    @Override
    public void onClick(View view) {
        adapter.activity.loadItemResults(new SquareSearchListener(adapter.activity), (SelectableItem) adapter.activity.selectedItems.get(position), true);
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        StatisticsReporter.getInstance().reportEnterGroup(adapter.activity, ((SelectableItem) adapter.activity.selectedItems.get(position)).label);
    }
}
