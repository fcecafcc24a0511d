/*
 * Receives recommendation results and posts them through runOnUiThread, so the activity's views
 * are touched only on the UI thread. Data goes to RecommendDataTask and errors to
 * RecommendErrorTask; onStart does nothing.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

import com.obnevan.picture.modules.weibo.SquareListener;

/**
 * 微博推荐用户兴趣标签监听器
 */
class RecommendListener implements SquareListener {

    RecommendListener(QCRecommendActivity owner){
        this.activity = owner;
    }

    final QCRecommendActivity activity;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(int errorCode) {
        this.activity.runOnUiThread(new RecommendErrorTask(this,errorCode));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDataLoaded(ArrayList list) {
        this.activity.runOnUiThread(new RecommendDataTask(this,list));
    }
}
