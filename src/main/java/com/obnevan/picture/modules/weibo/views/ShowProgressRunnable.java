/*
 * When loading starts, shows the loading layout and hides the pager until LoadResultRunnable swaps
 * them back.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class ShowProgressRunnable implements Runnable {

	final ImageLoadCallback listener;
	
	ShowProgressRunnable(ImageLoadCallback k) {
		listener = k;
	}
	
	@Override
	public void run() {
		listener.activity.loadingLayout.setVisibility(View.VISIBLE);
		listener.activity.pager.setVisibility(View.GONE);
	}

}
