/*
 * Shows the short load-again toast after ImageLoadCallback resends a failed picture request.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class LoadAgainToastRunnable implements Runnable {

	final ImageLoadCallback listener;
	
	LoadAgainToastRunnable(ImageLoadCallback k) {
		listener = k;
	}
	
	@Override
	public void run() {
		Toast.makeText(listener.activity, R.string.enlarge_load_again,
				Toast.LENGTH_SHORT).show();
	}

}
