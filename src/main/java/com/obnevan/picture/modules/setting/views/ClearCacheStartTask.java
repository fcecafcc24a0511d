/*
 * UI-thread task posted when clearing starts; its only job is to show the screen's clear-cache
 * progress.
 */
package com.obnevan.picture.modules.setting.views;

class ClearCacheStartTask implements Runnable {
    final ClearCacheCallback callback;

    ClearCacheStartTask(ClearCacheCallback task) {
        callback = task;
    }

    @Override
    public void run() {
        callback.listener.setting.showClearCacheProgress();
    }
}
