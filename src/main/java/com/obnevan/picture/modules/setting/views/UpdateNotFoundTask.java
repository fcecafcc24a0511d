/*
 * UI-thread task for a check that found no newer version; it hides the check progress and shows a
 * short not_fond_newversion toast.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class UpdateNotFoundTask implements Runnable {
    final SettingUpdateCallback callback;

    UpdateNotFoundTask(SettingUpdateCallback task) {
        callback = task;
    }

    @Override
    public void run() {
        callback.setting.hideCheckUpdateProgress();
        Toast.makeText(callback.setting.context, R.string.not_fond_newversion, Toast.LENGTH_SHORT).show();
    }
}
