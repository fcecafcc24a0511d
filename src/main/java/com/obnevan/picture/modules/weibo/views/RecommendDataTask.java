/*
 * Runs on the UI thread with the loaded recommendations: it hides loading, stores the list as
 * itemList, and gives the grid a new RecommendAdapter.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

/**
 * 微博标签推荐成功显示
 */
class RecommendDataTask implements Runnable {

    RecommendDataTask(RecommendListener owner,ArrayList list){
        this.listener = owner;
        this.items = list;
    }

    final RecommendListener listener;
    private final ArrayList items;

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(){
        this.listener.activity.hideLoading();
        this.listener.activity.itemList = this.items;
        // itemList is assigned first because the adapter constructor fills checkedStates from it;
        // each new adapter starts with every item checked.
        this.listener.activity.listAdapter = new RecommendAdapter(this.listener.activity);
        this.listener.activity.imageGrid.setAdapter(this.listener.activity.listAdapter);
    }
}
