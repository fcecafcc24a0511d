/*
 * Settings-screen dialog button handler that only dismisses the dialog; its QCPictureSetting
 * reference is never read in onClick.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.DialogInterface;

class SettingDialogDismissListener implements DialogInterface.OnClickListener {
    final QCPictureSetting setting;

    SettingDialogDismissListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
