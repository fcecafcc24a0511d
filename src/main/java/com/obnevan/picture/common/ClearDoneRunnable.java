/*
 * Posted to the UI thread when clearing finishes; it hides the spinner first, then closes the
 * dialog activity.
 */
package com.obnevan.picture.common;

class ClearDoneRunnable implements Runnable {
	final SettingCallback callback;

	ClearDoneRunnable(SettingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.clickListener.dialog.dismissProgress();
		this.callback.clickListener.dialog.finish();
	}

}
