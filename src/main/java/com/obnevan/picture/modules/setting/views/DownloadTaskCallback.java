/*
 * Turns each outcome of adding a download task into UI-thread work on the settings screen. Missing
 * shows a failure toast, duplicate shows a downloading toast, and queued shows a success toast and
 * registers a progress listener. The task info, version, size and message are kept only to pass on
 * in the queued case.
 */
package com.obnevan.picture.modules.setting.views;

import com.download.lib.core.task.DownloadTaskInfo;
import com.obnevan.picture.modules.homepage.TaskCallback;

class DownloadTaskCallback implements TaskCallback {
    final QCPictureSetting setting;
    private final DownloadTaskInfo taskInfo;
    private final String version;
    private final String fileSize;
    private final String message;

    DownloadTaskCallback(QCPictureSetting task, DownloadTaskInfo info, String ver, String size, String msg) {
        setting = task;
        taskInfo = info;
        version = ver;
        fileSize = size;
        message = msg;
    }

    @Override
    public void onMissing() {
        setting.runOnUiThread(new DownloadAddFailedTask(this));
    }

    @Override
    public void onDuplicate() {
        setting.runOnUiThread(new DownloadingToastTask(this));
    }

    @Override
    public void onQueued() {
        // Only a newly queued task gets a progress listener, which needs its key, version, size and
        // message.
        setting.runOnUiThread(new DownloadAddedTask(this, taskInfo, version, fileSize, message));
    }
}
