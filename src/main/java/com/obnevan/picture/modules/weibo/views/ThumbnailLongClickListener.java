/*
 * Handles long presses on a thumbnail without doing anything.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

/**
 * 微博相册中图片长按事件
 */
class ThumbnailLongClickListener implements View.OnLongClickListener {

    ThumbnailLongClickListener(WeiBoThumbnailsAdapter owner){
        this.adapter = owner;
    }

    final WeiBoThumbnailsAdapter adapter;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onLongClick(View view) {
        // Returning false marks the long press as not consumed.
        return false;
    }
}
