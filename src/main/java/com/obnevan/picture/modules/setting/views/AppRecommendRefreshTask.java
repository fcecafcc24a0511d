/*
 * Shows the recommend screen's progress indicator on the UI thread when a list load starts.
 */
package com.obnevan.picture.modules.setting.views;

class AppRecommendRefreshTask implements Runnable {
	final AppRecommendLoadListener task;

	AppRecommendRefreshTask(AppRecommendLoadListener task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.showProgress();
	}
}
