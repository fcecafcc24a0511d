/*
 * Receives picture-loading events for the enlarge screen and moves each one onto the UI thread as
 * a runnable.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

import com.obnevan.picture.modules.weibo.WeiboShareTarget;

class ImageLoadCallback implements WeiboShareTarget {

	final WeiBoEnlargeActivity activity;
	
	ImageLoadCallback(WeiBoEnlargeActivity k) {
		activity = k;
	}
	
	@Override
	public void onStart() {
		activity.runOnUiThread(new ShowProgressRunnable(this));
	}

	@Override
	public void onError(int error) {
		// Error 45004 ends paging. Any other error resends with pageFlag lowered by one while it
		// is above zero, so 2 allows two retries before RetryRunnable shows the error.
		if (error == 45004) {
			if (!activity.isFinishing()) {
				activity.runOnUiThread(new LoadEndRunnable(this));
			}
		} else {
				if (activity.pageFlag > 0) {
				activity.pageFlag = activity.pageFlag -1;
					activity.sendWeiBoRequest(activity.weiBoType, 1);
					if (!activity.isFinishing()) {
					activity.runOnUiThread(new LoadAgainToastRunnable(this));
					}
				} else {
					activity.runOnUiThread(new RetryRunnable(this, error));
				}
			}

	}

	@Override
	public void onLoaded(ArrayList list, int state) {
		activity.runOnUiThread(new LoadResultRunnable(this, list));
	}

}
