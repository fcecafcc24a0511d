/*
 * Handles a tap on the favorite control of the enlarged-picture screen. It reports a save event,
 * then, if the current page is a real picture, passes that picture to ShareManager.saveToFavorites
 * with a FavoriteCallback that receives the outcome.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.model.PictureItem;

class FavoriteClickListener implements android.view.View.OnClickListener {
    final WeiBoEnlargeActivity activity;

    FavoriteClickListener(WeiBoEnlargeActivity weiboenlargeactivity) {
        activity = weiboenlargeactivity;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.getInstance().reportSave(activity);
        // The null and size checks guard the get at position. An empty or null picList, or the
        // placeholder page, skips saving, but the statistics event has already been sent.
        if (activity.picList != null && activity.picList.size() > 0 && activity.picList.get(activity.position) != activity.placeholderItem) {
            // Acts on the picture at the current position (not the placeholder page); saveToFavorites
            // receives a FavoriteCallback.
            PictureItem pictureitem = (PictureItem) activity.picList.get(activity.position);
            ShareManager.getInstance(activity.getApplicationContext()).saveToFavorites(pictureitem, new FavoriteCallback(this));
        }
    }
}
