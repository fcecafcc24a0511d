package com.obnevan.picture.modules.weibo.views;

import android.content.Intent;
import android.view.View;

import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;

class ThumbnailsBackClickListener implements View.OnClickListener {

	final WeiBoThumbnailsActivity activity;
	
	ThumbnailsBackClickListener(WeiBoThumbnailsActivity k) {
		activity = k;
	}
	
	@Override
	public void onClick(View v) {
		// Without the home page open, back opens it and then finishes; with it open it only
		// finishes, returning to the screen below.
		if (!QCPictureApplication.homePageOpen) {
			Intent intent = new Intent(activity, QCPictureHomePageActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.finish();
		}
	}

}
