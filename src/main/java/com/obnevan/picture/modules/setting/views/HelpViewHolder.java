/*
 * Caches the image, bottom bar and button of one inflated view_guide layout, so HelpGuideAdapter
 * can rebind a recycled view without new lookups.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

class HelpViewHolder {
    final QCPictureHelpActivity activity;
    ImageView image;
    LinearLayout bottomLayout;
    Button useButton;

    HelpViewHolder(QCPictureHelpActivity context) {
        activity = context;
    }
}
