package com.obnevan.picture.modules.setting.views;

import android.view.View;

class SettingCheckUpdateListener implements View.OnClickListener {
    final QCPictureSetting setting;

    SettingCheckUpdateListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
        // This click opens the image quality popup, not an update check.
        setting.showQualityPopup();
    }
}
