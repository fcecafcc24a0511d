/*
 * Handles a pull-down refresh on the thumbnails screen: it rebinds the refresh view to the current
 * weibo item, resets to page 1 with an id "0" anchor, and reloads in mode 2.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.common.views.OnHeaderRefreshListener;
import com.obnevan.picture.common.views.PullToRefreshView;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.sinaserver.model.PagingParams;

class RefreshListener implements OnHeaderRefreshListener {

	RefreshListener(WeiBoThumbnailsActivity k2) {
		activity = k2;
	}
	
	final WeiBoThumbnailsActivity activity;
	
	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.refreshView.bindSource("WeiBoThumbnailsActivity", activity.weiboItem);
		// Unlike load-more, this resets the page to 1 and always uses a fresh anchor.
		activity.currentPage = 1;
		activity.queryParams = new PictureItem();
		activity.queryParams.id = "0";
		activity.pageRequest = new PagingParams(activity.currentPage, activity.pageSize);
		activity.loadPictures(activity.itemType, 2);
	}

}
