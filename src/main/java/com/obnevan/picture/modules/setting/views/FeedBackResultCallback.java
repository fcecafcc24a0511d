/*
 * Relays feedback posting events to the feedback screen on the UI thread. Start shows progress,
 * and success and failure each run their own task, reaching the activity through the submitting
 * listener.
 */
package com.obnevan.picture.modules.setting.views;

import com.obnevan.picture.cache.StatusPostListener;

class FeedBackResultCallback implements StatusPostListener {
	final FeedBackSubmitListener parent;

	FeedBackResultCallback(FeedBackSubmitListener parent) {
		this.parent = parent;
	}

	@Override
	public void onStart() {
		parent.activity.runOnUiThread(new ShowProgressTask(this));
	}

	@Override
	public void onSuccess() {
		parent.activity.runOnUiThread(new FeedBackSuccessTask(this));
	}

	@Override
	public void onFailure() {
		parent.activity.runOnUiThread(new FeedBackErrorTask(this));
	}
}
