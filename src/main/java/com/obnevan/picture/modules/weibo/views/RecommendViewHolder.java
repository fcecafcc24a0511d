/*
 * Caches the four child views of one recommendation row, so getView can rebind a recycled row
 * without looking them up again.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用户兴趣标签列表ViewHolder
 */
class RecommendViewHolder {

    RecommendViewHolder(RecommendAdapter owner){
        this.adapter = owner;
    }

    final RecommendAdapter adapter;

    ImageView image;
    TextView name;
    TextView likeCount;
    CheckBox checkBox;
}
