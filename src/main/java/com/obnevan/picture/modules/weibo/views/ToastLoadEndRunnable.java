/*
 * Shows the load-end toast for an empty page, reaching the activity through its LoadResultRunnable
 * and that runnable's callback.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class ToastLoadEndRunnable implements Runnable {

	final LoadResultRunnable loadResult;
	
	ToastLoadEndRunnable(LoadResultRunnable k) {
		loadResult = k;
	}
	
	@Override
	public void run() {
		Toast.makeText(loadResult.listener.activity, R.string.enlarge_load_end,
				Toast.LENGTH_SHORT).show();
	}

}
