/*
 * A click handler that asks the QCPictureSetting it was built with to show its quality popup.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

class SettingQualityPopupListener implements View.OnClickListener {
    final QCPictureSetting setting;

    SettingQualityPopupListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
        setting.showQualityPopup();
    }
}
