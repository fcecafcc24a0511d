/*
 * When run, calls WeiboApi.getComments with the picture id, sinceId, maxId and a count of 10. The
 * listener gets onLoadStart, then onLoaded with the page's comments and total, or onLoadFailed
 * when the page is null or anything throws.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.CommentPage;
import com.obnevan.picture.modules.weibo.WeiboApi;

class CommentPageLoadTask implements Runnable {

	private final PagedListListener listener;
	private final String picId;
	private final String sinceId;
	private final String maxId;
	final ShareManager owner;

	CommentPageLoadTask(ShareManager owner, PagedListListener listener, String picId, String sinceId, String maxId) {
		this.owner = owner;
		this.listener = listener;
		this.picId = picId;
		this.sinceId = sinceId;
		this.maxId = maxId;
	}

	public void run() {
		try {
			listener.onLoadStart();
			CommentPage data = WeiboApi.getInstance().getComments(owner.context, picId, sinceId, this.maxId, 10);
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
