/*
 * Click handler for the not-logged-in area that opens WeiBoLoginActivity only when ShareManager
 * reports no logged-in user.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.Intent;
import android.view.View;

import com.obnevan.picture.modules.weibo.views.WeiBoLoginActivity;
import com.obnevan.picture.cache.ShareManager;

class SettingLoginClickListener implements View.OnClickListener {
    final QCPictureSetting setting;

    SettingLoginClickListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
        // Once someone is logged in this check fails, so a tap has no effect.
        if (!ShareManager.getInstance(setting.getApplicationContext()).isLoggedIn()) {
            Intent intent = new Intent(setting, WeiBoLoginActivity.class);
            setting.startActivity(intent);
        }
    }
}
