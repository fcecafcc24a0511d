/*
 * Caches the child views of one thumbnail cell. WeiBoThumbnailsAdapter.getView fills it once and
 * reuses it when the cell is recycled; layout also carries the click listeners and the computed
 * cell size.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * 微博相册ViewHolder
 */
public class ThumbnailViewHolder {
    public ThumbnailViewHolder(WeiBoThumbnailsAdapter owner){
        this.adapter = owner;
    }

    final WeiBoThumbnailsAdapter adapter;
    public RelativeLayout layout;
    public ImageView image;
    public ImageView gifIcon;
    public ImageView voiceIcon;
    public ProgressBar progressBar;
}
