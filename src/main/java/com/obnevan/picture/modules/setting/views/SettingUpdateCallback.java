/*
 * Maps each update-check event onto a UI-thread task on the settings screen. Checking shows
 * progress; no update, no network and error each hide the progress and show a toast; and an
 * available update passes on its details.
 */
package com.obnevan.picture.modules.setting.views;

import com.obnevan.picture.modules.setting.UpdateCheckCallback;

class SettingUpdateCallback implements UpdateCheckCallback {
    final QCPictureSetting setting;

    SettingUpdateCallback(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onNoUpdate() {
        setting.runOnUiThread(new UpdateNotFoundTask(this));
    }

    @Override
    public void onUpdateAvailable(String url, String size, String version, String content) {
        // The task takes the content first, then URL, version and size.
        setting.runOnUiThread(new UpdateAvailableTask(this, content, url, version, size));
    }

    @Override
    public void onNoNetwork() {
        // No network and a general error run separate tasks, but both end with the same
        // network_error toast.
        setting.runOnUiThread(new UpdateNetworkErrorTask(this));
    }

    @Override
    public void onChecking() {
        setting.runOnUiThread(new UpdateCheckingTask(this));
    }

    @Override
    public void onError() {
        setting.runOnUiThread(new UpdateFailedTask(this));
    }
}
