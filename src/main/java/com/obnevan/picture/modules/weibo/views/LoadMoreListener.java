package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.common.views.OnFooterRefreshListener;
import com.obnevan.picture.common.views.PullToRefreshView;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.sinaserver.model.PagingParams;

class LoadMoreListener implements OnFooterRefreshListener {

	final WeiBoThumbnailsActivity activity;
	
	LoadMoreListener(WeiBoThumbnailsActivity k2) {
		activity = k2;
	}
	
	@Override
	public void onLoadMore(PullToRefreshView view) {
		// currentPage goes up before the list is checked, so with an empty list the page count
		// still rises but nothing is requested.
		activity.currentPage ++;
		activity.pageRequest = new PagingParams(activity.currentPage, activity.pageSize);
		if (activity.pictureList != null && activity.pictureList.size() > 0) {
			// The last loaded item becomes the anchor for the next query; a null last entry falls
			// back to a fresh query with id "0".
			PictureItem item = activity.pictureList.get(activity.pictureList.size() - 1);
			if (item == null) {
				activity.queryParams = new PictureItem();
				activity.queryParams.id = "0";
			} else {
				activity.queryParams = activity.pictureList.get(activity.pictureList.size() - 1);
			}	
			activity.loadPictures(activity.itemType, 1);
		}
	}

}
