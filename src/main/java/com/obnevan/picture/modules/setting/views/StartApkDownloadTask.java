/*
 * Runnable that shows the settings screen's update dialog for QCPicture.apk in the update
 * directory, along with the stored version, size and message.
 */
package com.obnevan.picture.modules.setting.views;

import java.io.File;

import com.obnevan.picture.fileutil.FileUtils;

class StartApkDownloadTask implements Runnable {
    final QCPictureSetting setting;
    private final String version;
    private final String fileSize;
    private final String message;

    StartApkDownloadTask(QCPictureSetting task, String ver, String size, String msg) {
        setting = task;
        version = ver;
        fileSize = size;
        message = msg;
    }

    @Override
    public void run() {
        // The path is built by plain concatenation, so the directory path must end in a separator:
        // a directory of update/ gives update/QCPicture.apk, but update gives updateQCPicture.apk.
        setting.showUpdateDialog(new File(new StringBuilder(String.valueOf(FileUtils.getUpdateDirPath())).append("QCPicture.apk").toString()), version, fileSize, message);
    }
}
