/*
 * Fetches the signed-in user's profile and tags from WeiboClient, caches the profile JSON under
 * "CACHE_USER_INFO", and passes both to the WeiboListListener. A WeiboException gets one retry,
 * and only if owner.reloginIfNeeded accepts its code; otherwise the listener gets onFailed. The
 * profile is cached before the tags are requested, so a failure fetching tags still leaves the new
 * profile stored.
 */
package com.obnevan.picture.cache;

import android.content.Context;

import com.obnevan.picture.modules.weibo.sinaserver.model.User;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

import java.util.ArrayList;

class SinaUserInfoTask implements Runnable {
	private final WeiboListListener listener;
	final ShareManager owner;

	SinaUserInfoTask(final ShareManager owner, WeiboListListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	private void fetchUserInfo(boolean isRetry) {
		try {
			User userInfo = WeiboClient.getInstance(owner.context).getUserInfo("");
			owner.context.getSharedPreferences("SP_CACHE", Context.MODE_PRIVATE).edit().putString("CACHE_USER_INFO", userInfo.json)
					.commit();
			ArrayList tags = WeiboClient.getInstance(owner.context).getTags("");
			listener.onLoaded(userInfo, tags);
		} catch (WeiboException e) {
			if (isRetry || !owner.reloginIfNeeded(e.getErrorCode())) {
				listener.onFailed();
			} else {
				fetchUserInfo(true);
			}
			e.printStackTrace();
		}
	}

	public void run() {
		fetchUserInfo(false);
	}

}
