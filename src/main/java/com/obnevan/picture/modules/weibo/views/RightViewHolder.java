/*
 * Caches the child views of one right-hand album row. RightItemAdapter stores it as the row's tag
 * for reuse, and SubscribeClickListener updates bookingView and newView through it.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RightViewHolder {
    RelativeLayout containerView;
    ImageView bookingView;
    ImageView imageView;
    LinearLayout bookingLayout;
    TextView nameView;
    ImageView newView;
    final RightItemAdapter adapter;

    RightViewHolder(RightItemAdapter rightitemadapter) {
        super();
        adapter = rightitemadapter;
    }
}
