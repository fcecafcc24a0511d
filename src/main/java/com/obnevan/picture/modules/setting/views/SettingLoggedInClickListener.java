/*
 * Click handler for the logged-in area that shows the logoff dialog only when ShareManager reports
 * a logged-in user; otherwise the tap does nothing.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

import com.obnevan.picture.cache.ShareManager;

class SettingLoggedInClickListener implements View.OnClickListener {
    final QCPictureSetting setting;

    SettingLoggedInClickListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
        if (ShareManager.getInstance(setting.getApplicationContext()).isLoggedIn()) {
            setting.showLogoffDialog();
        }
    }
}
