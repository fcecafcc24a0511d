/*
 * UI-thread task posted from DownloadTaskCallback.onMissing; it shows a short toast from the
 * download_task_add_failed string.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class DownloadAddFailedTask implements Runnable {
    final DownloadTaskCallback callback;

    DownloadAddFailedTask(DownloadTaskCallback task) {
        callback = task;
    }

    @Override
    public void run() {
        Toast.makeText(callback.setting.context, R.string.download_task_add_failed, Toast.LENGTH_SHORT).show();
    }
}
