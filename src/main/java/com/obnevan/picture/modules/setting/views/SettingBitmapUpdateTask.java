/*
 * UI-thread task that puts a loaded bitmap into the settings screen's head image.
 */
package com.obnevan.picture.modules.setting.views;

import android.graphics.Bitmap;

class SettingBitmapUpdateTask implements Runnable {
    final SettingBitmapCallback callback;
    private final Bitmap bitmap;

    SettingBitmapUpdateTask(SettingBitmapCallback task, Bitmap b) {
        callback = task;
        bitmap = b;
    }

    @Override
    public void run() {
        // A null bitmap leaves the head image as it was instead of clearing it.
        if (bitmap != null) {
            callback.setting.headImage.setImageBitmap(bitmap);
        }
    }
}
