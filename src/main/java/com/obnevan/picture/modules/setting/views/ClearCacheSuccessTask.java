package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class ClearCacheSuccessTask implements Runnable {
    final ClearCacheCallback callback;

    ClearCacheSuccessTask(ClearCacheCallback task) {
        callback = task;
    }

    @Override
    public void run() {
        callback.listener.setting.hideClearCacheProgress();
        // The stored size is reset with the text, so a later failed clear restores 0M.
        callback.listener.setting.cacheSize = 0;
        callback.listener.setting.cacheSizeText.setText("0M");
        Toast.makeText(callback.listener.setting.context, callback.listener.setting.getResources().getString(R.string.clear_cache_success), Toast.LENGTH_LONG).show();
    }
}
