package com.obnevan.picture.modules.setting.views;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;
import com.obnevan.picture.modules.weibo.views.QCRecommendActivity;

class SplashHandler extends Handler {
	final QCPictureSplashActivity splashActivity;

	SplashHandler(QCPictureSplashActivity splashActivity) {
		super();
		this.splashActivity = splashActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// arg1 selects the next screen: 0 opens the home page, 1 opens the recommend list with
		// type "default", and 2 the first-run guide. Any other value does nothing, and the splash
		// stays open.
		switch (msg.arg1) {
			case 0:
				Intent intent = new Intent(splashActivity, QCPictureHomePageActivity.class);
				splashActivity.startActivity(intent);
				splashActivity.finish();
				break;

			case 1:
				Intent recommendIntent = new Intent(splashActivity, QCRecommendActivity.class);
				recommendIntent.putExtra("type", "default");
				splashActivity.startActivity(recommendIntent);
				splashActivity.finish();
				break;

			case 2:
				splashActivity.startActivity(new Intent(splashActivity, QCPictureGuideActivity.class));
				splashActivity.finish();
				break;
		}
	}
}
