/*
 * Handles the back button on the recommend screen. When the static homePageOpen flag is false, it
 * starts the home page before finishing, so a home page is shown once this screen closes;
 * otherwise it only finishes.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.Intent;
import android.view.View;

import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;

class AppRecommendBackListener implements View.OnClickListener {
	final QCPictureAppRecommendActivity activity;

	AppRecommendBackListener(QCPictureAppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!QCPictureApplication.homePageOpen) {
			Intent intent = new Intent(this.activity, QCPictureHomePageActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		} else {
			this.activity.finish();
		}
	}
}
