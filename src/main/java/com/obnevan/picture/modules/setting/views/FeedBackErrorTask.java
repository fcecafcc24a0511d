/*
 * Runnable that ends a failed feedback submission by hiding the feedback screen's progress dialog
 * and showing a short error toast.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class FeedBackErrorTask implements Runnable {
	
	final FeedBackResultCallback owner;

	FeedBackErrorTask(FeedBackResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.parent.activity.hideProgress();
		Toast.makeText(owner.parent.activity.context, owner.parent.activity.getResources()
				.getString(R.string.feedback_error), Toast.LENGTH_SHORT).show();
	}

}
