/*
 * Receives a loaded bitmap and posts a SettingBitmapUpdateTask, so the settings screen's head
 * image is changed on the UI thread; the string argument is ignored.
 */
package com.obnevan.picture.modules.setting.views;

import android.graphics.Bitmap;

import com.obnevan.picture.modules.homepage.BitmapCallback;

class SettingBitmapCallback implements BitmapCallback {
    final QCPictureSetting setting;

    SettingBitmapCallback(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String s) {
        setting.runOnUiThread(new SettingBitmapUpdateTask(this, bitmap));
    }
}
