/*
 * Ends a list load that returned a status instead of data: it hides the progress indicator and
 * shows a toast chosen by the code.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class AppRecommendToastTask implements Runnable {
	final AppRecommendLoadListener task;
	private final int code;

	AppRecommendToastTask(AppRecommendLoadListener task, int errorCode) {
		this.task = task;
		this.code = errorCode;
	}

	@Override
	public void run() {
		this.task.activity.hideProgress();
		// Code 1 shows the no-recommended-apps string and code 0 the network-error string; any
		// other code only hides the progress.
		if (this.code == 1)
			Toast.makeText(this.task.activity.context, this.task.activity.getResources().getString(R.string.not_recommend_apps), Toast.LENGTH_SHORT).show();
		else if (this.code == 0)
			Toast.makeText(this.task.activity.context, this.task.activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}
}
