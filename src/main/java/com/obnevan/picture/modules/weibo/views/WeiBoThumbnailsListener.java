/*
 * Receives thumbnail load results and posts them to the activity's UI thread: errors to
 * ThumbnailsRetryTask, and loaded lists with their page value to ThumbnailsUpdateTask. onStart
 * does nothing.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

import com.obnevan.picture.modules.weibo.WeiboShareTarget;

/**
 * 微博相册加载结果监听器
 */
class WeiBoThumbnailsListener implements WeiboShareTarget{

    WeiBoThumbnailsListener(WeiBoThumbnailsActivity activity){
        this.owner = activity;
    }

    final WeiBoThumbnailsActivity owner;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(int errorCode) {
        owner.runOnUiThread(new ThumbnailsRetryTask(this,errorCode));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoaded(ArrayList list, int page) {
        // page is passed on as the mode value that ThumbnailsUpdateTask checks for 1 or 2.
        owner.runOnUiThread(new ThumbnailsUpdateTask(this,page,list));
    }
}
