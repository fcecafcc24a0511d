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
		// The dialog is dismissed before finish so it does not outlive the activity's window.
		owner.parent.feedBack.hideProgress();
		Toast.makeText(owner.parent.feedBack.context, owner.parent.feedBack.getResources()
				.getString(R.string.thanks_feedback), Toast.LENGTH_SHORT).show();
		owner.parent.feedBack.finish();
	}
	
}
