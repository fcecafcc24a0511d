/*
 * Posted to the UI thread when clearing fails; it does the same as the success path, hiding the
 * spinner and closing the dialog.
 */
package com.obnevan.picture.common;

class ClearErrorRunnable implements Runnable {
	final SettingCallback callback;

	ClearErrorRunnable(SettingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.clickListener.dialog.dismissProgress();
		this.callback.clickListener.dialog.finish();
	}
}
