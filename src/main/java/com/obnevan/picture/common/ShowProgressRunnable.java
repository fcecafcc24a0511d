/*
 * Posted to the UI thread when clearing starts; it opens the dialog's spinner.
 */
package com.obnevan.picture.common;

class ShowProgressRunnable implements Runnable {
	final SettingCallback callback;

	ShowProgressRunnable(SettingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.clickListener.dialog.showProgress();
	}

}
