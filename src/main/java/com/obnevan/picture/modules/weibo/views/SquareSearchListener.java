/*
 * Receives the results for one selected square item and posts each event to the UI thread: start
 * to SquareReloadTask, error to CategoryErrorTask and the loaded list to ListRefreshTask.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

import com.obnevan.picture.modules.weibo.SquareListener;

/**
 * 微博吧相册更新监听器
 */
class SquareSearchListener implements SquareListener {

    SquareSearchListener(QCSquareActivity owner){
        this.activity = owner;
    }

    final QCSquareActivity activity;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart(){
        this.activity.runOnUiThread(new SquareReloadTask(this));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(int errorCode) {
        // The error code is passed to CategoryErrorTask unchanged.
        this.activity.runOnUiThread(new CategoryErrorTask(this,errorCode));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDataLoaded(ArrayList items) {
        // The loaded list is handed over as received, with no copy or check here.
        this.activity.runOnUiThread(new ListRefreshTask(this,items));
    }
}
