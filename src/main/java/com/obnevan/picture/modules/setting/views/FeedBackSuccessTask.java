/*
 * Runnable for a successful feedback submission: it hides the progress dialog, shows a short
 * thank-you toast, then finishes the feedback activity.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class FeedBackSuccessTask implements Runnable {
	
	final FeedBackResultCallback owner;

	FeedBackSuccessTask(FeedBackResultCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.parent.activity.hideProgress();
		Toast.makeText(owner.parent.activity.context, owner.parent.activity.getResources()
				.getString(R.string.thanks_feedback), Toast.LENGTH_SHORT).show();
		owner.parent.activity.finish();
	}
	
}
