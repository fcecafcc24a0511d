/*
 * Ignores both callbacks: the loaded user and list, and any failure, are dropped, and the splash
 * activity it holds is never used.
 */
package com.obnevan.picture.modules.setting.views;

import java.util.ArrayList;

import com.obnevan.picture.cache.WeiboListListener;
import com.obnevan.picture.modules.weibo.sinaserver.model.User;

class EmptyWeiboListener implements WeiboListListener {
	final QCPictureSplashActivity splashActivity;

	EmptyWeiboListener(QCPictureSplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void onLoaded(User user, ArrayList list) {
	}

	@Override
	public void onFailed() {
	}
}
