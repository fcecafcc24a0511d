/*
 * When run, asks WeiboApi for the ad list with the owner's context and reports to the
 * DownloadObserver: onStart, then onListChanged with the list, or onEnd if the list is null or
 * anything throws.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.modules.homepage.DownloadObserver;
import com.obnevan.picture.modules.weibo.WeiboApi;

import java.util.ArrayList;

class AdListLoadTask implements Runnable {
	private final DownloadObserver listener;
	final ShareManager owner;

	AdListLoadTask(final ShareManager owner, final DownloadObserver listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public void run() {
		ArrayList data = null;

		try {
			listener.onStart();
			data = WeiboApi.getInstance().getAds(owner.context);
			if (data == null) {
				listener.onEnd();
				return;
			} else {
				listener.onListChanged(data);
			}
		} catch (Exception e) {
			listener.onEnd();
		}

	}

}
