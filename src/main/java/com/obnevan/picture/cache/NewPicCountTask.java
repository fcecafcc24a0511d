/*
 * When run, sends the owner's cached map to WeiboApi.getNewPicCount and passes the returned map to
 * onSuccess after onStart; a null result or any exception gives onFailure.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.WeiboApi;

import java.util.HashMap;

class NewPicCountTask implements Runnable {
	private final MapListener listener;
	final ShareManager owner;

	NewPicCountTask(final ShareManager owner, final MapListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public void run() {
		try {
			listener.onStart();
			HashMap cachedMap = owner.getCachedMap();
			// With no cached map, only onStart is called.
			if (cachedMap != null) {
				HashMap result = WeiboApi.getInstance().getNewPicCount(owner.context, cachedMap);
				if (result == null) {
					listener.onFailure();
					return;
				} else {
					listener.onSuccess(result);
				}
			}
		} catch (Exception e) {
			listener.onFailure();
		}
	}
}
