/*
 * Click listener that starts the settings activity from the held home page activity. It uses an
 * explicit intent with no extras, and the home page is not finished.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.Intent;
import android.view.View;

import com.obnevan.picture.modules.setting.views.QCPictureSetting;

/**
 * 描述： 打开设置入口
 */
class OpenSettingClickListener implements View.OnClickListener {

    final QCPictureHomePageActivity activity;

    OpenSettingClickListener(QCPictureHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, QCPictureSetting.class);
        activity.startActivity(intent);
    }
}
