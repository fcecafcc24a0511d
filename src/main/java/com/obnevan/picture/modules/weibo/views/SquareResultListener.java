/*
 * Bridges a LoadListener to the UI thread. Every onStatus call, whatever its code, becomes a toast
 * through SquareResultErrorTask, and onResult hands the map to SquareResultDataTask.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.HashMap;

import com.obnevan.picture.cache.LoadListener;

/**
 * 微博吧加载结果监听器
 */
class SquareResultListener implements LoadListener {

    SquareResultListener(QCSquareActivity owner){
        this.activity = owner;
    }

    final QCSquareActivity activity;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStatus(int errorCode) {
        this.activity.runOnUiThread(new SquareResultErrorTask(this,errorCode));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResult(HashMap map) {
        this.activity.runOnUiThread(new SquareResultDataTask(this,map));
    }
}
