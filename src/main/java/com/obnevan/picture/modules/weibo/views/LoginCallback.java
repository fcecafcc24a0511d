/*
 * Moves login results to the UI thread: success runs LoginSuccessRunnable, and failure runs
 * LoginFailureRunnable with the reason code.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.cache.LoginListener;

class LoginCallback implements LoginListener {

	final WeiBoLoginActivity activity;
	
	LoginCallback(WeiBoLoginActivity k) {
		activity = k;
	}
	
	@Override
	public void onSuccess() {
		activity.runOnUiThread(new LoginSuccessRunnable(this));
	}

	@Override
	public void onError(int reason) {
		activity.runOnUiThread(new LoginFailureRunnable(this, reason));
	}

}
