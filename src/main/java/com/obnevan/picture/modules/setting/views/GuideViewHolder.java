/*
 * Caches the image, bottom bar and button of one inflated view_guide layout, so GuideAdapter can
 * rebind a recycled view without new lookups.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

class GuideViewHolder {
    final QCPictureGuideActivity activity;
    ImageView image;
    LinearLayout bottomLayout;
    Button useButton;

    GuideViewHolder(QCPictureGuideActivity context) {
        activity = context;
    }
}
