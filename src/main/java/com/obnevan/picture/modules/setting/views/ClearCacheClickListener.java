/*
 * Click handler that starts a cache clear through the application-context SettingManager, passing
 * a ClearCacheCallback that reports back to this same settings screen.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

import com.obnevan.picture.modules.setting.SettingManager;

class ClearCacheClickListener implements View.OnClickListener {
    final QCPictureSetting setting;

    ClearCacheClickListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(View view) {
        SettingManager.getInstance(setting.context.getApplicationContext()).clearCache(new ClearCacheCallback(this));
    }
}
