/*
 * Loads one page of timeline pictures through owner.loadTimelineItems and passes them to the
 * WeiboShareTarget, trimmed to whole rows of three. A WeiboException triggers one retry, and only
 * when owner.reloginIfNeeded returns true for its error code. The isRetry flag prevents a second
 * retry. An empty result reports error 1 on the first page and 2 on later pages. The listener's
 * onStart runs again on the retry.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.WeiboShareTarget;
import com.obnevan.picture.modules.weibo.sinaserver.model.PagingParams;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

import java.util.ArrayList;

class PhotoPageLoadTask implements Runnable {

	private final WeiboShareTarget listener;
	private final PagingParams request;
	private final int page;
	private final int pageMode;
	final ShareManager owner;

	PhotoPageLoadTask(final ShareManager owner, final WeiboShareTarget listener, final PagingParams request, int page, int pageMode) {
		this.owner = owner;
		this.listener = listener;
		this.request = request;
		this.page = page;
		this.pageMode = pageMode;
	}

	private void loadPhotos(boolean isRetry) {
		try {
			listener.onStart();
			ArrayList<PictureItem> photos = owner.loadTimelineItems(request);
			if (photos == null || photos.size() == 0) {
				if (page <= 1) {
					listener.onError(1);
				} else {
					listener.onError(2);
				}
				return;
			}

			// if the data is less than one row, show it
			// if more, drop the last row which is not fulled by three items

			int len = photos.size();
			// When fewer than three items arrive, all are kept: for len 2, 2/3 is 0, so cut is 2.
			// Otherwise the count is rounded down to a multiple of three: for len 7, cut is 6 and
			// the seventh item is dropped.
			int cut = (len / 3 == 0) ? len % 3 : len / 3 * 3;

			ArrayList<PictureItem> resultContainer = new ArrayList<PictureItem>();
			for (int i = 0; i < cut; i++) {
				resultContainer.add(photos.get(i));
			}

			listener.onLoaded(resultContainer, pageMode);
		} catch (WeiboException e) {
			// Exceptions other than WeiboException are not caught here and leave run.
			if (isRetry || !owner.reloginIfNeeded(e.getErrorCode())) {
				listener.onError(1);
			} else {
				loadPhotos(true);
			}
			e.printStackTrace();
		}
	}

	public void run() {
		loadPhotos(false);
	}
}
