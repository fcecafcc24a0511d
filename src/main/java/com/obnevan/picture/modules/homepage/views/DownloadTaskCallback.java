/*
 * Reports the outcome of adding a download task with a short toast, using the activity context
 * reached through the presenter. Each of the three outcomes shows its own string resource. Only a
 * queued task goes further, by registering an install callback for that task's file name.
 */
package com.obnevan.picture.modules.homepage.views;

import android.widget.Toast;

import com.download.lib.core.task.DownloadTaskInfo;
import com.obnevan.picture.R;
import com.obnevan.picture.modules.homepage.DownloadManager;
import com.obnevan.picture.modules.homepage.TaskCallback;

/**
 * 描述： 下载任务的添加结果回调
 */
class DownloadTaskCallback implements TaskCallback {

    final ConfirmDownloadListener presenter;
    private final DownloadTaskInfo task;

    DownloadTaskCallback(ConfirmDownloadListener presenter,
                         DownloadTaskInfo task) {
        this.presenter = presenter;
        this.task = task;
    }

    @Override
    public void onMissing() {
        Toast.makeText(presenter.activity.context, R.string.download_task_add_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDuplicate() {
        Toast.makeText(presenter.activity.context, R.string.download_task_downloading, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueued() {
        Toast.makeText(presenter.activity.context, R.string.download_task_add_success, Toast.LENGTH_SHORT).show();
        // The listener is added only on success, so missing or duplicate tasks never get an
        // install callback. The manager comes from DownloadManager.init on the application
        // context.
        DownloadManager.init(presenter.activity.context.getApplicationContext()).addListener(new FileInstallCallback(presenter.activity, task.fileName));
    }
}
