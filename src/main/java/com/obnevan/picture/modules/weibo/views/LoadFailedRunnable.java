/*
 * Runs after the fallback loader has used up its retries; it clears isSending and shows the
 * load-failed toast.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class LoadFailedRunnable implements Runnable {

	final ImageLoadFallbackCallback listener;
	
	LoadFailedRunnable(ImageLoadFallbackCallback k) {
		listener = k;
	}
	
	@Override
	public void run() {
		listener.activity.isSending = false;
		Toast.makeText(listener.activity, R.string.enlarge_load_failed,
				Toast.LENGTH_SHORT).show();
	}

}
