/*
 * Runnable that SettingCacheSizeCallback posts to the UI thread; it stores a byte count on the
 * settings screen as whole megabytes and shows it with an M suffix.
 */
package com.obnevan.picture.modules.setting.views;

class CacheSizeUpdateTask implements Runnable {
    final SettingCacheSizeCallback callback;
    private final long size;

    CacheSizeUpdateTask(SettingCacheSizeCallback task, long sz) {
        callback = task;
        size = sz;
    }

    @Override
    public void run() {
        // bytes to megabytes
        callback.setting.cacheSize = (((size / 1024) / 1024));
        // Long division truncates, so 1,572,864 bytes shows as 1M and anything under 1,048,576
        // bytes shows as 0M.
        callback.setting.cacheSizeText.setText(new StringBuilder(String.valueOf(callback.setting.cacheSize)).append("M").toString());
    }
}
