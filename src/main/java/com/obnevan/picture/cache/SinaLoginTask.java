/*
 * Logs in with a username and password through WeiboClient. On receiving a token it stores the
 * access token, username and password in the "SP_SINA" preferences, then fetches the user profile
 * and caches its JSON under "CACHE_USER_INFO". The credentials are stored before the profile is
 * fetched, so a failed fetch calls owner.logout to undo the login and reports error 1. A null
 * token reports -1, and a WeiboException reports its own error code. The callback may be null.
 */
package com.obnevan.picture.cache;

import android.content.Context;

import com.obnevan.picture.modules.weibo.sinaserver.model.OAuthToken;
import com.obnevan.picture.modules.weibo.sinaserver.model.User;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

class SinaLoginTask implements Runnable {
	private final String username;
	private final String password;
	private final LoginListener callback;
	final ShareManager owner;

	SinaLoginTask(final ShareManager owner, final String username, final String password, final LoginListener callback) {
		this.owner = owner;
		this.username = username;
		this.password = password;
		this.callback = callback;
	}

	public void run() {
		try {
			OAuthToken accessToken = WeiboClient.getInstance(owner.context).passwordLogin(owner.context,
					WeiboClient.getAppKey(), WeiboClient.getAppSecret(), username, password);
			if (accessToken != null) {
				owner.context.getSharedPreferences("SP_SINA", Context.MODE_PRIVATE).edit()
						.putString("SP_SINA_AUTHINFO", accessToken.accessToken).putString("SP_SINA_USERNAME", username)
						.putString("SP_SINA_PASSWORD", password).commit();

				try {
					User user = WeiboClient.getInstance(owner.context).getUserInfo("");
					owner.context.getSharedPreferences("SP_CACHE", Context.MODE_PRIVATE).edit()
							.putString("CACHE_USER_INFO", user.json).commit();
				} catch (Exception e) {
					e.printStackTrace();
					owner.logout();
					// With no callback the return is skipped, but the success branch below also
					// checks for null, so no callback is ever invoked.
					if (callback != null) {
						callback.onError(1);
						return;
					}
				}

				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					callback.onError(-1);
				}
			}
		} catch (WeiboException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e.getErrorCode());
			}

		}
	}
}
