/*
 * Runnable posted to the UI thread by SetWallpaperCallback that shows a short failure toast,
 * reaching the activity through the callback's confirm listener.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class WallpaperFailureRunnable implements Runnable {
    final SetWallpaperCallback parent;
    WallpaperFailureRunnable(SetWallpaperCallback setWallpaperCallback) {
        this.parent =setWallpaperCallback;
    }

    @Override
    public void run() {
        Toast.makeText(parent.parent.activity, R.string.set_wallpaper_failed,
                Toast.LENGTH_SHORT).show();
    }
}
