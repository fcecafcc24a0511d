/*
 * Receives a computed cache size in bytes and posts a CacheSizeUpdateTask, which shows it on the
 * UI thread.
 */
package com.obnevan.picture.modules.setting.views;

import com.obnevan.picture.modules.setting.CacheSizeCallback;

class SettingCacheSizeCallback implements CacheSizeCallback {
    final QCPictureSetting setting;

    SettingCacheSizeCallback(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onCacheSizeCalculated(long size) {
        setting.runOnUiThread(new CacheSizeUpdateTask(this, size));
    }

    /**
     * A failed calculation changes nothing, so the label keeps its previous text.
     */
    @Override
    public void onCacheSizeFailed() {
    }
}
