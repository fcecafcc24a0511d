/*
 * Runs a fuzzy Weibo search for the keyword through WeiboApi, passing 100 along with it. A
 * non-empty result goes to SquareListener.onDataLoaded, a null or empty one reports error 3, and
 * any exception, including one thrown by the listener, reports error 0.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.SquareListener;
import com.obnevan.picture.modules.weibo.WeiboApi;

import java.util.ArrayList;

class AlbumSearchTask implements Runnable {

	private final SquareListener listener;
	private final String keyword;
	final ShareManager owner;

	AlbumSearchTask(final ShareManager owner, final SquareListener listener, final String keyword) {
		this.owner = owner;
		this.listener = listener;
		this.keyword = keyword;
	}

	public void run() {
		try {
			listener.onStart();
			ArrayList data = WeiboApi.getInstance().fuzzySearchWeibo(owner.context, keyword,100);
			if (data == null || data.size() == 0) {
				listener.onError(3);
			} else {
				listener.onDataLoaded(data);
			}
		} catch (Exception e) {
			listener.onError(0);
		}
	}

}
