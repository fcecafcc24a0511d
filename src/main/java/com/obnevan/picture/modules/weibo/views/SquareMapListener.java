/*
 * Receives the square map load events and posts each to the UI thread: start to SquareStartTask,
 * error to SquareErrorTask and data to SquareDataTask. Together these tasks move
 * QCPictureApplication.albumLoadState through 0, 1 and 2.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.HashMap;

import com.obnevan.picture.cache.MapLoadListener;

/**
 * 微吧加载结果监听器
 */
class SquareMapListener implements MapLoadListener {

    SquareMapListener(QCSquareActivity owner){
        this.activity = owner;
    }

    final QCSquareActivity activity;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        this.activity.runOnUiThread(new SquareStartTask(this));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(int errorCode) {
        this.activity.runOnUiThread(new SquareErrorTask(this,errorCode));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDataLoaded(HashMap map) {
        this.activity.runOnUiThread(new SquareDataTask(this,map));
    }
}
