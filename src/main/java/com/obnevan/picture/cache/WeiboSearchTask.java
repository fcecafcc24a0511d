package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.CommentPage;
import com.obnevan.picture.modules.weibo.WeiboApi;

class WeiboSearchTask implements Runnable {

	private final PagedListListener listener;
	private final String keyword;
	private final String token;
	private final String pageId;
	final ShareManager owner;

	WeiboSearchTask(ShareManager owner, PagedListListener listener, String keyword, String token, String pageId) {
		this.owner = owner;
		this.listener = listener;
		this.keyword = keyword;
		this.token = token;
		this.pageId = pageId;
	}

	public void run() {
		try {
			listener.onLoadStart();
			CommentPage data = WeiboApi.getInstance().getComments(owner.context, keyword, token, this.pageId, 10);
			if (data == null) {
				listener.onLoadFailed();
				return;
			} else {
				listener.onLoaded(data.comments, data.total);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onLoadFailed();
		}
	}

}
