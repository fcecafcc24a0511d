package com.obnevan.picture.modules.setting.views;

import android.view.View;

class SettingCheckUpdateListener implements View.OnClickListener {
    final QCPictureSetting setting;

    SettingCheckUpdateListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
        // Delegates to the screen's own checkUpdate, not to SettingManager directly.
        setting.checkUpdate();
    }
}
