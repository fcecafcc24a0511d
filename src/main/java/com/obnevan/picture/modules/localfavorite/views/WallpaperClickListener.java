/*
 * Click handler for the local favorite enlarge screen: it passes the file path of the favorite at
 * the activity's current position to the activity's wallpaper dialog.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.view.View;

import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;

class WallpaperClickListener implements View.OnClickListener {
    final LocalFileFavoriteEnlargeActivity activity;

    WallpaperClickListener(LocalFileFavoriteEnlargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list does nothing; otherwise currentPosition must index a FavoriteItem
        // within the list.
        if (activity.localFileList != null && activity.localFileList.size() > 0) {
            String path = ((FavoriteItem)activity.localFileList.get(activity.currentPosition)).path;
            activity.showPaperDialog(path);
        }
    }
}
