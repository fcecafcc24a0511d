/*
 * UI-thread task for an update check with no network that hides the check progress and shows a
 * short network_error toast.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class UpdateNetworkErrorTask implements Runnable {
    final SettingUpdateCallback callback;

    UpdateNetworkErrorTask(SettingUpdateCallback task) {
        callback = task;
    }

    @Override
    public void run() {
        callback.setting.hideCheckUpdateProgress();
        Toast.makeText(callback.setting.context, R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
