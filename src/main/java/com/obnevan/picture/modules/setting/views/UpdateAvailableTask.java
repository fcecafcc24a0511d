/*
 * UI-thread task posted when an update is found. It hides the check progress, chooses the message,
 * and passes the URL, version, size and message to the settings screen's handleUpdate.
 */
package com.obnevan.picture.modules.setting.views;

import android.text.TextUtils;

import com.obnevan.picture.R;

class UpdateAvailableTask implements Runnable {
    final SettingUpdateCallback callback;
    private final String message;
    private final String downloadUrl;
    private final String version;
    private final String fileSize;

    UpdateAvailableTask(SettingUpdateCallback task, String msg, String url, String ver, String size) {
        callback = task;
        message = msg;
        downloadUrl = url;
        version = ver;
        fileSize = size;
    }

    @Override
    public void run() {
        callback.setting.hideCheckUpdateProgress();
        String msg = message;
        // A null or empty message is replaced by the update_msg string, so handleUpdate receives
        // that default instead.
        if (TextUtils.isEmpty(msg)) {
            msg = callback.setting.getResources().getString(R.string.update_msg);
        }
        // handleUpdate takes the message last, unlike this constructor.
        callback.setting.handleUpdate(downloadUrl, version, fileSize, msg);
    }
}
