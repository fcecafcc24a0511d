/*
 * UI-thread task posted from DownloadTaskCallback.onDuplicate; it shows a short toast from the
 * download_task_downloading string.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class DownloadingToastTask implements Runnable {
    final DownloadTaskCallback callback;

    DownloadingToastTask(DownloadTaskCallback task) {
        callback = task;
    }

    @Override
    public void run() {
        Toast.makeText(callback.setting.context, R.string.download_task_downloading, Toast.LENGTH_SHORT).show();
    }
}
