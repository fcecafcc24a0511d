/*
 * Click handler that closes the quality popup without changing any setting; the null check covers
 * the case where no popup was ever created.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

class SettingPopupDismissListener implements View.OnClickListener {
    final QCPictureSetting setting;

    SettingPopupDismissListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
        if (setting.qualityPopup != null) {
            setting.qualityPopup.dismiss();
        }
    }
}
