/*
 * After a successful login, hides the progress, shares to a friend and follows a user, then
 * finishes. When recSubscribe is set, it first opens QCRecommendActivity with type "weibo".
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Intent;

class LoginSuccessRunnable implements Runnable {

	final LoginCallback callback;
	
	LoginSuccessRunnable(LoginCallback b) {
		callback = b;
	}
	
	@Override
	public void run() {
		callback.activity.hideLoginProgress();
		callback.activity.shareToFriend();
		callback.activity.followUser();
		if (!callback.activity.recSubscribe) {
			callback.activity.finish();
		}else{
		Intent intent =new  Intent(callback.activity.context, QCRecommendActivity.class);
		intent.putExtra("type", "weibo");
		callback.activity.startActivity(intent);
		callback.activity.finish();
		}
	}

}
