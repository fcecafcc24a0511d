/*
 * Asks WeiboApi for the app list in the background and tells the optional ToggleListener whether
 * the list is non-empty. A null list gives false, and so does any exception, which is logged and
 * not rethrown.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.WeiboApi;

import java.util.ArrayList;

class HasDataCheckTask implements Runnable {
	private final ToggleListener callback;
	final ShareManager owner;

	HasDataCheckTask(final ShareManager owner, final ToggleListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void run() {
		try {
			ArrayList apps = WeiboApi.getInstance().getApps(owner.context);
			if (callback != null) {
				callback.onResult((apps == null)?false:(apps.size()>0));
			}
		} catch (Exception e) {
			//don't throw the exception
			e.printStackTrace();
			if (callback != null) {
				callback.onResult(false);
			}
		}
	}
}
