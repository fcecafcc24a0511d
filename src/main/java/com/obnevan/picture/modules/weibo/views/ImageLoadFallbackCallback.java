/*
 * Handles picture-loading events the way ImageLoadCallback does, but shows no progress on start
 * and reports failure through LoadFailedRunnable once retries run out.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

import com.obnevan.picture.modules.weibo.WeiboShareTarget;

class ImageLoadFallbackCallback implements WeiboShareTarget {

	final WeiBoEnlargeActivity activity;
	
	ImageLoadFallbackCallback(WeiBoEnlargeActivity k) {
		activity = k;
	}

	/**
	 * Left empty, so the loading layout and pager visibility stay as they are.
	 */
	@Override
	public void onStart() {

	}

	@Override
	public void onError(int error) {
		if (error == 45004) {
			if (!activity.isFinishing()) {
				activity.runOnUiThread(new LoadEndFallbackRunnable(this));
			}
		} else {
				// Each retry uses up one pageFlag count before resending in mode 1.
				if (activity.pageFlag > 0) {
					activity.pageFlag = activity.pageFlag -1;
					activity.sendWeiBoRequest(activity.weiBoType, 1);
					if (!activity.isFinishing()) {
						activity.runOnUiThread(new LoadAgainFallbackRunnable(this));
					}
				} else {
					if (!activity.isFinishing()) {
						activity.runOnUiThread(new LoadFailedRunnable(this));
					}
			}
		}
	}

	@Override
	public void onLoaded(ArrayList list, int state) {
		activity.runOnUiThread(new LoadResultFallbackRunnable(this, list));
	}
	
}
