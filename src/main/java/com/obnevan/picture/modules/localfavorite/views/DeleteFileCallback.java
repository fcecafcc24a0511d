/*
 * Uses the cache-size callback interface to learn the outcome of a delete, and posts each outcome
 * through runOnUiThread so the follow-up runs on the activity's UI thread.
 */
package com.obnevan.picture.modules.localfavorite.views;

import com.obnevan.picture.modules.setting.CacheSizeCallback;

class DeleteFileCallback implements CacheSizeCallback {
    final LocalFileFavoriteEnlargeActivity activity;

    DeleteFileCallback(LocalFileFavoriteEnlargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCacheSizeFailed() {
        activity.runOnUiThread(new DeleteErrorRunnable(this));
    }

    @Override
    public void onCacheSizeCalculated(long size) {
        // The size value is ignored; success only closes the activity.
        activity.runOnUiThread(new FinishActivityRunnable(this));
    }
}
