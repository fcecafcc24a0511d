/*
 * Runs once ImageLoadCallback's retries run out; it clears isSending and has the activity show a
 * toast for the error code.
 */
package com.obnevan.picture.modules.weibo.views;

class RetryRunnable implements Runnable {

	final ImageLoadCallback listener;
	
	private final int errorCode;
	
	RetryRunnable(ImageLoadCallback k, int p) {
		listener = k;
		errorCode = p;
	}
	
	@Override
	public void run() {
		listener.activity.isSending = false;
		listener.activity.showErrorToast(errorCode);
	}

}
