/*
 * Records a row's checkbox state into the adapter's checkedStates at the position the listener was
 * built for.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.CompoundButton;

import com.obnevan.picture.R;
import com.obnevan.picture.model.ItemSetting;

/**
 * 设置列表数据项选中状态监听器
 */
class RecommendCheckListener implements CompoundButton.OnCheckedChangeListener {

    RecommendCheckListener(RecommendAdapter owner,ItemSetting item,int position){
        this.adapter = owner;
        this.item = item;
        this.position = position;
    }

    final RecommendAdapter adapter;
    private final ItemSetting item;
    private final int position;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Items whose title equals the qc_hd string are never updated, so their entry keeps the
        // initial true whatever the box shows.
        if (!item.title.equals(adapter.activity.context.getResources().getString(R.string.qc_hd))) {
            if (isChecked) {
                adapter.checkedStates.put(this.position, true);
            } else {
                adapter.checkedStates.put(this.position, false);
            }
        }
    }
}
