/*
 * Sends the static messageType as arg1 to the splash handler, which picks the next screen from it.
 * The value is read when the task runs, not when it is created.
 */
package com.obnevan.picture.modules.setting.views;

import android.os.Message;

class SplashMessageTask implements Runnable {
	final QCPictureSplashActivity splashActivity;

	SplashMessageTask(QCPictureSplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.arg1 = QCPictureSplashActivity.messageType;
		splashActivity.handler.sendMessage(msg);
	}
}
