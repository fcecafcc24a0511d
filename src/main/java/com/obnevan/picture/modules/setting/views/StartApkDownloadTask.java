package com.obnevan.picture.modules.setting.views;

import java.io.File;

import com.obnevan.picture.fileutil.FileUtils;

class StartApkDownloadTask implements Runnable {
    final QCPictureSetting setting;
    private final String downloadUrl;
    private final String version;
    private final String checksum;

    StartApkDownloadTask(QCPictureSetting task, String url, String ver, String signature) {
        setting = task;
        downloadUrl = url;
        version = ver;
        checksum = signature;
    }

    @Override
    public void run() {
        // Plain concatenation means getUpdateDirPath must end with a path separator before
        // QCPicture.apk is appended.
        setting.showUpdateDialog(new File(new StringBuilder(String.valueOf(FileUtils.getUpdateDirPath())).append("QCPicture.apk").toString()), downloadUrl, version, checksum);
    }
}
