/*
 * Turns download manager events into showResult calls with a numeric state: 0 start, 1 progress
 * with its percent, 2 complete, 3 error. Progress is passed as zero for every event except
 * progress.
 */
package com.obnevan.picture.modules.setting.views;

import com.obnevan.picture.cache.DownloadListener;

class AppRecommendCallbackListener implements DownloadListener {
	final QCPictureAppRecommendActivity activity;

	AppRecommendCallbackListener(QCPictureAppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String keyword) {
		activity.showResult(keyword, 0, 0);
	}

	@Override
	public void onProgress(String keyword, int progress) {
		activity.showResult(keyword, 1, progress);
	}

	@Override
	public void onComplete(String keyword) {
		activity.showResult(keyword, 2, 0);
	}

	@Override
	public void onError(String keyword) {
		activity.showResult(keyword, 3, 0);
	}
}
