package com.obnevan.picture.modules.setting.views;

class UpdateCompletedTask implements Runnable {
    final SettingUpdateCallback callback;

    UpdateCompletedTask(SettingUpdateCallback task) {
        callback = task;
    }

    @Override
    public void run() {
        // Runs for onChecking, so it shows the update progress rather than hiding it.
        callback.setting.showCheckUpdateProgress();
    }
}
