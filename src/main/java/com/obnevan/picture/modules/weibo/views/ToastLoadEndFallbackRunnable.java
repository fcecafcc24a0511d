/*
 * Shows the load-end toast after the fallback loader gets an empty page, reaching the activity
 * through that page's LoadResultFallbackRunnable.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class ToastLoadEndFallbackRunnable implements Runnable {

	final LoadResultFallbackRunnable listener;
	
	ToastLoadEndFallbackRunnable(LoadResultFallbackRunnable k) {
		listener = k;
	}
	
	@Override
	public void run() {
		Toast.makeText(listener.listener.activity, R.string.enlarge_load_end,
				Toast.LENGTH_SHORT).show();
	}

}
