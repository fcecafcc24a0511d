/*
 * Dialog button handler that closes the dialog and then asks FileUtils.openApkFile to open the APK
 * file fixed at construction, using the settings screen's context.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.DialogInterface;

import java.io.File;

import com.obnevan.picture.fileutil.FileUtils;

class ApkInstallConfirmListener implements DialogInterface.OnClickListener {
    final QCPictureSetting setting;
    private final File apkFile;

    ApkInstallConfirmListener(QCPictureSetting task, File file) {
        setting = task;
        apkFile = file;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        FileUtils.openApkFile(setting.context, apkFile);
    }
}
