/*
 * Fetches recommended Weibo entries for the keyword from WeiboApi, passing 8 along with it. A
 * non-empty list goes to SquareListener.onDataLoaded, a null or empty one reports error 1, and any
 * exception, including one from the listener, reports error 0.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.SquareListener;
import com.obnevan.picture.modules.weibo.WeiboApi;

import java.util.ArrayList;

class RecommendLoadTask implements Runnable {

	private final SquareListener listener;
	private final String keyword;
	final ShareManager owner;

	RecommendLoadTask(final ShareManager owner, final SquareListener listener, final String keyword) {
		this.owner = owner;
		this.listener = listener;
		this.keyword = keyword;
	}

	public void run() {

		try {
			listener.onStart();
			ArrayList data = WeiboApi.getInstance().getRecommendWeibo(owner.context,8, keyword);
			if (data == null || data.size() == 0) {
				listener.onError(1);
				return;
			} else {
				listener.onDataLoaded(data);
			}
		} catch (Exception e) {
			listener.onError(0);
		}
	}

}
