/*
 * Click handler that starts QCPictureHelpActivity, with the settings activity itself as the
 * launching context.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.Intent;
import android.view.View;

class SettingOpenHelpListener implements View.OnClickListener {
    final QCPictureSetting setting;

    SettingOpenHelpListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(setting, QCPictureHelpActivity.class);
        setting.startActivity(intent);
    }
}
