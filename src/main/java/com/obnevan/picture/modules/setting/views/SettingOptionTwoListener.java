/*
 * Quality-popup option that closes the popup if one exists, saves QUALITY_AUTO through the
 * application-context SettingManager, and then refreshes the quality text, so the refresh runs
 * after the new value is stored.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

import com.obnevan.picture.modules.setting.SettingManager;

class SettingOptionTwoListener implements View.OnClickListener {
    final QCPictureSetting setting;

    SettingOptionTwoListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
        if (setting.qualityPopup != null) {
            setting.qualityPopup.dismiss();
        }
        SettingManager.getInstance(setting.getApplicationContext()).setImageQuality(SettingManager.QUALITY_AUTO);
        setting.updateQualityText();
    }
}
