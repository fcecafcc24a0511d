/*
 * Loads the next page of thumbnails when the footer is pulled. It advances currentPage, builds new
 * PagingParams and uses the last loaded picture as the query anchor before calling loadPictures in
 * mode 1.
 */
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
		// With an empty list nothing is requested: the page stays and the footer is reset.
		if (activity.pictureList != null && activity.pictureList.size() > 0) {
			activity.currentPage ++;
			activity.pageRequest = new PagingParams(activity.currentPage, activity.pageSize);
			PictureItem item = activity.pictureList.get(activity.pictureList.size() - 1);
			// A null last item is replaced by a fresh PictureItem with id "0", the same anchor a
			// refresh uses.
			if (item == null) {
				activity.queryParams = new PictureItem();
				activity.queryParams.id = "0";
			} else {
				activity.queryParams = activity.pictureList.get(activity.pictureList.size() - 1);
			}	
			activity.loadPictures(activity.itemType, 1);
		} else {
			activity.refreshView.onLoadMoreComplete(false);
		}
	}

}
