/*
 * Click handler with an empty onClick; attaching it makes a view clickable without any action, and
 * the settings reference is unused.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

class SettingNoOpClickListener implements View.OnClickListener {
    final QCPictureSetting setting;

    SettingNoOpClickListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
    }
}
