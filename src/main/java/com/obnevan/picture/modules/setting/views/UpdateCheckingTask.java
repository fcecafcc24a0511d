/*
 * UI-thread task posted when an update check begins; its only job is to show the check progress.
 */
package com.obnevan.picture.modules.setting.views;

class UpdateCheckingTask implements Runnable {
    final SettingUpdateCallback callback;

    UpdateCheckingTask(SettingUpdateCallback task) {
        callback = task;
    }

    @Override
    public void run() {
        callback.setting.showCheckUpdateProgress();
    }
}
