/*
 * Receives the result of an install attempt. On failure it passes AppNotInstalledTask to
 * runOnUiThread, which keeps the list edit and the toast on the UI thread whichever thread reports
 * the failure.
 */
package com.obnevan.picture.modules.setting.views;

import com.obnevan.picture.cache.AppInstallListener;
import com.obnevan.picture.common.model.PictureInfo;

class AppInstallCallback implements AppInstallListener {
	final AppDownloadClickListener parent;
	private final PictureInfo item;

	AppInstallCallback(AppDownloadClickListener parent, PictureInfo item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onFailure() {
		this.parent.adapter.activity.runOnUiThread(new AppNotInstalledTask(this, item));
	}
}
