/*
 * Receives cache-clearing events and posts a matching task onto the settings screen's UI thread:
 * start shows progress, while finish and failure each run their own task to end it.
 */
package com.obnevan.picture.modules.setting.views;

import com.obnevan.picture.modules.setting.ClearProgressCallback;

class ClearCacheCallback implements ClearProgressCallback {
    final ClearCacheClickListener listener;

    ClearCacheCallback(ClearCacheClickListener task) {
        listener = task;
    }

    @Override
    public void onClearStarted() {
        listener.setting.runOnUiThread(new ClearCacheStartTask(this));
    }

    @Override
    public void onClearFinished() {
        listener.setting.runOnUiThread(new ClearCacheSuccessTask(this));
    }

    @Override
    public void onClearFailed() {
        listener.setting.runOnUiThread(new ClearCacheErrorTask(this));
    }

    /**
     * Intermediate progress values are dropped, so the screen only reacts to start, finish and
     * failure.
     */
    @Override
    public void onClearProgress(int progress) {

    }
}
