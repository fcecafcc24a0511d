/*
 * Runs on the UI thread with a loaded app list: it hides the spinner, stores the list in the
 * activity, and builds the adapter on the first load or refreshes it afterwards.
 */
package com.obnevan.picture.modules.setting.views;

import java.util.ArrayList;

class AppRecommendListTask implements Runnable {
	final AppRecommendLoadListener task;
	private final ArrayList list;

	AppRecommendListTask(AppRecommendLoadListener task, ArrayList list) {
		this.task = task;
		this.list = list;
	}

	@Override
	public void run() {
		this.task.activity.hideProgress();

		this.task.activity.items = list;

		// The adapter reads items on each call, so assigning the list first is what the new
		// adapter or notifyDataSetChanged shows.
		if (this.task.activity.adapter == null) {
			this.task.activity.adapter = new AppRecommendAdapter(this.task.activity);
			this.task.activity.listView.setAdapter(this.task.activity.adapter);
		} else {
			this.task.activity.adapter.notifyDataSetChanged();
		}
	}
}
