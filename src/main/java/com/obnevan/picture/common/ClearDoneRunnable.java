package com.obnevan.picture.common;

/**
 * Hides the progress dialog before finishing the Activity that owns it.
 */
class ClearDoneRunnable implements Runnable {
	final SettingCallback callback;

	ClearDoneRunnable(SettingCallback paramSettingCallback) {
		this.callback = paramSettingCallback;
	}

	@Override
	public void run() {
		this.callback.clickListener.dialog.dismissProgress();
		this.callback.clickListener.dialog.finish();
	}

}
