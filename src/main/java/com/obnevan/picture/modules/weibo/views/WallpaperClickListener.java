package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.cache.StatisticsReporter;

class WallpaperClickListener implements android.view.View.OnClickListener {
    final WeiBoEnlargeActivity activity;

    WallpaperClickListener(WeiBoEnlargeActivity weiboenlargeactivity) {
        activity = weiboenlargeactivity;
    }

    @Override
    public void onClick(View view) {
        // Reported on every tap. The wallpaper dialog opens only on a picture, not on the
        // placeholder page.
        StatisticsReporter.getInstance().reportSetWallpaper(activity);
        if (activity.picList != null && activity.picList.size() > 0 && activity.picList.get(activity.position) != activity.placeholderItem) {
            activity.showSetPaperDialog();
        }
    }
}
