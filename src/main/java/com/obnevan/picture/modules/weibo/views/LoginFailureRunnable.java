/*
 * Hides the login progress, then shows a network-error toast for code -1 and a login-failed toast
 * for any other code.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class LoginFailureRunnable implements Runnable {

	final LoginCallback callback;
	
	private final int errorCode;
	
	LoginFailureRunnable(LoginCallback c, int k2) {
		callback = c;
		errorCode = k2;
	}
	
	@Override
	public void run() {
		callback.activity.hideLoginProgress();
		if (errorCode == -1) {
			Toast.makeText(callback.activity.context, R.string.network_error, Toast.LENGTH_SHORT)
			.show();
		} else {
			Toast.makeText(callback.activity.context, R.string.login_failed, Toast.LENGTH_SHORT)
			.show();
		}

	}

}
