package com.obnevan.picture.modules.setting.views;

import android.text.TextUtils;

import com.obnevan.picture.R;

class UpdateAvailableTask implements Runnable {
    final SettingUpdateCallback callback;
    private final String message;
    private final String version;
    private final String downloadUrl;
    private final String checksum;

    UpdateAvailableTask(SettingUpdateCallback task, String msg, String ver, String url, String signature) {
        callback = task;
        message = msg;
        version = ver;
        downloadUrl = url;
        checksum = signature;
    }

    @Override
    public void run() {
        callback.setting.hideCheckUpdateProgress();
        String msg = message;
        // A null or empty server message falls back to the bundled update_msg string.
        if (TextUtils.isEmpty(msg)) {
            msg = callback.setting.getResources().getString(R.string.update_msg);
        }
        // handleUpdate takes version, URL, checksum, then message, an order different from this
        // constructor's.
        callback.setting.handleUpdate(version, downloadUrl, checksum, msg);
    }
}
