/*
 * Runnable posted to the UI thread by SetWallpaperCallback that shows a short success toast,
 * reaching the activity through the callback's confirm listener.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class WallpaperSuccessRunnable implements Runnable {
    final SetWallpaperCallback parent;
    WallpaperSuccessRunnable(SetWallpaperCallback setWallpaperCallback) {
        this.parent =setWallpaperCallback;
    }

    @Override
    public void run() {
        Toast.makeText(parent.parent.activity, R.string.set_wallpaper_success,
                Toast.LENGTH_SHORT).show();
    }
}
