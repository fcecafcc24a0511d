package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.download.lib.core.task.DownloadTaskInfo;
import com.obnevan.picture.R;
import com.obnevan.picture.modules.homepage.DownloadManager;

class DownloadAddedTask implements Runnable {
    final DownloadTaskCallback callback;
    private final DownloadTaskInfo taskInfo;
    private final String version;
    private final String fileSize;
    private final String message;

    DownloadAddedTask(DownloadTaskCallback task, DownloadTaskInfo info, String ver, String size, String msg) {
        callback = task;
        taskInfo = info;
        version = ver;
        fileSize = size;
        message = msg;
    }

    @Override
    public void run() {
        // The success toast comes first.
        Toast.makeText(callback.setting.context, R.string.download_task_add_success, Toast.LENGTH_SHORT).show();
        // Then a listener keyed by taskInfo.fileName is added to the manager initialised with the
        // application context, carrying the version, size and message.
        DownloadManager.init(callback.setting.context.getApplicationContext()).addListener(new SettingDownloadCallback(callback.setting, taskInfo.fileName, version, fileSize, message));
    }
}
