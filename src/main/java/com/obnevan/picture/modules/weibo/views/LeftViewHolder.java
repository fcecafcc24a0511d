/*
 * Caches the four child views of one left category row. LeftCategoryAdapter stores it as the row's
 * tag and reads it back when the row is recycled.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LeftViewHolder {
    RelativeLayout containerView;
    ImageView markView;
    TextView nameView;
    ImageView newView;
    final LeftCategoryAdapter adapter;

    LeftViewHolder(LeftCategoryAdapter leftcategoryadapter) {
        super();
        adapter = leftcategoryadapter;
    }
}
