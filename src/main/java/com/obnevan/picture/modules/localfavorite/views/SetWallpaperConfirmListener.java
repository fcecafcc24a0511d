/*
 * Confirm-button handler for the wallpaper dialog. It keeps the image path given at construction,
 * and when pressed it asks the shared ShareManager to set that file as wallpaper. It passes a
 * SetWallpaperCallback that reaches this listener's activity to report back.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.content.DialogInterface;

import com.obnevan.picture.cache.ShareManager;

import java.io.File;

class SetWallpaperConfirmListener implements DialogInterface.OnClickListener {
    final LocalFileFavoriteEnlargeActivity activity;

    SetWallpaperConfirmListener(LocalFileFavoriteEnlargeActivity activity, String paperPath) {
        this.activity = activity;
        this.path = paperPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(path);
        ShareManager.getInstance(activity.getApplicationContext())
                .setWallpaperFromFile(new SetWallpaperCallback(this), file);
    }

    private final String path;
}
