package com.obnevan.picture.modules.setting.views;

/**
 * Shows QCPictureFeedBack's progress dialog, reached through owner.parent.activity.
 */
class ShowProgressTask implements Runnable {
	
	final FeedBackResultCallback owner;

	ShowProgressTask(FeedBackResultCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.parent.activity.showProgress();
	}
}
