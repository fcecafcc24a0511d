/*
 * Loads one page of pictures for an album, choosing the WeiboApi call from the album's
 * ParsedAction type and passing the page, 12 and minItem.id to it. A non-empty result goes to
 * onLoaded with pageMode. An empty result reports error 1 on the first page and 2 on later pages.
 * A WeiboApiException reports its own code, and any other exception reports 0.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.WeiboApi;
import com.obnevan.picture.modules.weibo.WeiboApiException;
import com.obnevan.picture.modules.weibo.WeiboShareTarget;

import java.util.ArrayList;

class WeiboPhotoLoadTask implements Runnable {
	private final WeiboShareTarget listener;
	private final ItemSetting album;
	private final int page;
	private final int pageMode;
	final ShareManager owner;
	private final PictureItem minItem;

	WeiboPhotoLoadTask(final ShareManager owner, final WeiboShareTarget listener, final ItemSetting album, final int page, final PictureItem minItem, int pageMode) {
		this.owner = owner;
		this.listener = listener;
		this.album = album;
		this.page = page;
		this.minItem = minItem;
		this.pageMode = pageMode;
	}

	public void run() {
		try {
			ArrayList<PictureItem> resultData = null;
			
			listener.onStart();

			final ParsedAction action = album.action;

			// action types: 1 channel, 2 user, 3 account
			if (action.type == 1) {
				// Each branch passes a different part of the action: packageName for type 1,
				// targetUrl for type 2, and className with extra for type 3. Any other type leaves
				// resultData null and falls into the empty-result branch. A null minItem throws
				// and is reported as error 0.
				resultData = WeiboApi.getInstance().getChannelPics(owner.context, action.packageName, page,12, minItem.id);
			} else if (action.type == 2) {
				resultData = WeiboApi.getInstance().getUserWeibo(owner.context,  action.targetUrl, page,12, minItem.id);
			} else if (action.type == 3) {
				resultData = WeiboApi.getInstance().getAccountWeibo(owner.context, action.className, action.extra, page,12, minItem.id);
			}
			if (resultData != null && resultData.size() != 0) {
				listener.onLoaded(resultData, pageMode);
			} else {
				// the first page is empty
				if (page <= 1) {
					listener.onError(1);
				} else {
					listener.onError(2);
				}
			}
		} catch (WeiboApiException e) {
			listener.onError(e.getErrorCode());
		} catch (Exception e) {
			listener.onError(0);
		}
	}
}
