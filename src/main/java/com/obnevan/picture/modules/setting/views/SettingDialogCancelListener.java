/*
 * Settings-screen dialog button handler that only dismisses the dialog; its QCPictureSetting
 * reference is never read in onClick.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.DialogInterface;

class SettingDialogCancelListener implements DialogInterface.OnClickListener {
    final QCPictureSetting setting;

    SettingDialogCancelListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
