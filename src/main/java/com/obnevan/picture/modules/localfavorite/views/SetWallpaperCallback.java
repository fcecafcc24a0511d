/*
 * Load listener for a wallpaper change that turns each load event into a toast on the activity's
 * UI thread: onLoadStart posts the success message and onLoadEnd posts the failure message.
 */
package com.obnevan.picture.modules.localfavorite.views;

import com.obnevan.picture.common.LoadListener;

class SetWallpaperCallback implements LoadListener {
    final SetWallpaperConfirmListener parent;

    SetWallpaperCallback(SetWallpaperConfirmListener confirmListener) {
        parent = confirmListener;
    }

    @Override
    public void onLoadStart() {
        parent.activity.runOnUiThread(new WallpaperSuccessRunnable(this));
    }

    @Override
    public void onLoadEnd() {
        parent.activity.runOnUiThread(new WallpaperFailureRunnable(this));
    }
}
