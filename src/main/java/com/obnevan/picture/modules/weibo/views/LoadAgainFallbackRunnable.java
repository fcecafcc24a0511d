/*
 * Shows the short load-again toast on the UI thread after the fallback loader resends a failed
 * picture request.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class LoadAgainFallbackRunnable implements Runnable {

	final ImageLoadFallbackCallback listener;
	
	LoadAgainFallbackRunnable(ImageLoadFallbackCallback k) {
		listener = k;
	}
	
	@Override
	public void run() {
		Toast.makeText(listener.activity, R.string.enlarge_load_again,
				Toast.LENGTH_SHORT).show();
	}

}
