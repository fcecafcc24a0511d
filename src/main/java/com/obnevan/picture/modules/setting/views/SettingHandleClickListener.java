package com.obnevan.picture.modules.setting.views;

import android.view.View;

class SettingHandleClickListener implements View.OnClickListener {
    final QCPictureSetting setting;

    SettingHandleClickListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
        // Delegates to the screen's own clearCache, not to SettingManager directly.
        setting.clearCache();
    }
}
