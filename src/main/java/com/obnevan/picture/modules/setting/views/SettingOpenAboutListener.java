/*
 * Click handler that starts QCPictureAboutActivity, with the settings activity itself as the
 * launching context.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.Intent;
import android.view.View;

class SettingOpenAboutListener implements View.OnClickListener {
    final QCPictureSetting setting;

    SettingOpenAboutListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(setting, QCPictureAboutActivity.class);
        setting.startActivity(intent);
    }
}
