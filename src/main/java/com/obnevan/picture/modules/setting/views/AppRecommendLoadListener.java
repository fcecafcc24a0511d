/*
 * Bridges list-loading callbacks to the recommend screen by posting each one to the UI thread.
 * Start shows progress, results go to AppRecommendListTask, and status codes go to
 * AppRecommendToastTask, which also hides the progress.
 */
package com.obnevan.picture.modules.setting.views;

import java.util.ArrayList;

import com.obnevan.picture.cache.ListLoadListener;

class AppRecommendLoadListener implements ListLoadListener {
	final QCPictureAppRecommendActivity activity;

	AppRecommendLoadListener(QCPictureAppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.runOnUiThread(new AppRecommendRefreshTask(this));
	}

	@Override
	public void onResult(ArrayList items) {
		activity.runOnUiThread(new AppRecommendListTask(this, items));
	}

	@Override
	public void onStatus(int errorCode) {
		activity.runOnUiThread(new AppRecommendToastTask(this, errorCode));
	}
}
