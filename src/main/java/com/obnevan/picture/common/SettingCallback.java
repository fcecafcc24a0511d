/*
 * Receives cache-clear events from SettingManager and posts each one to the dialog's UI thread
 * with runOnUiThread, because they touch views. Start shows the spinner, while finish and failure
 * both hide it and close the dialog. Progress amounts are ignored.
 */
package com.obnevan.picture.common;

import com.obnevan.picture.modules.setting.ClearProgressCallback;

class SettingCallback implements ClearProgressCallback {
	final ClearCacheClickListener clickListener;

	SettingCallback(ClearCacheClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClearStarted() {
		this.clickListener.dialog.runOnUiThread(new ShowProgressRunnable(this));
	}

	@Override
	public void onClearProgress(int amount) {

	}

	@Override
	public void onClearFinished() {
		this.clickListener.dialog.runOnUiThread(new ClearDoneRunnable(this));
	}

	@Override
	public void onClearFailed() {
		this.clickListener.dialog.runOnUiThread(new ClearErrorRunnable(this));
	}

}
