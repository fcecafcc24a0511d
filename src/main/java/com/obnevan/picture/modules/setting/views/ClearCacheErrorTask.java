/*
 * UI-thread task for a failed cache clear that hides the progress indicator, rewrites the size
 * label and shows a long error toast.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class ClearCacheErrorTask implements Runnable {
    final ClearCacheCallback callback;

    ClearCacheErrorTask(ClearCacheCallback task) {
        callback = task;
    }

    @Override
    public void run() {
        callback.listener.setting.hideClearCacheProgress();
        // cacheSize still holds the megabyte count last set by CacheSizeUpdateTask or by a
        // successful clear, so the label reverts to that value, for example 12M.
        callback.listener.setting.cacheSizeText.setText(new StringBuilder(String.valueOf(callback.listener.setting.cacheSize)).append("M").toString());
        Toast.makeText(callback.listener.setting.context, callback.listener.setting.getResources().getString(R.string.clear_cache_error), Toast.LENGTH_LONG).show();
    }
}
