/*
 * Fetches the recommended-app list on a worker thread and stores it in the manager's appList. A
 * null list or any exception reports status 0, and an empty list reports status 1. Otherwise, each
 * app whose tag is among the album cache's downloads of type 1 is marked, and onResult follows.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.common.model.PictureInfo;
import com.obnevan.picture.modules.weibo.WeiboApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class RecommendLoader implements Runnable {
	final RecommendAppManager owner;
	private final ListLoadListener listener;

	RecommendLoader(RecommendAppManager owner, ListLoadListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public void run() {
		try {
			listener.onStart();
			ArrayList list = WeiboApi.getInstance().getApps(owner.context);
			if (list == null) {
				listener.onStatus(0);
			} else if (list.size() == 0) {
				listener.onStatus(1);
			} else {
				HashMap downloads = AlbumCache.getInstance(owner.context).loadDownloads(1);
				for (Object o : list) {
					PictureInfo app = (PictureInfo) o;
					if (downloads.containsKey(app.tag)) {
						String fileName = owner.buildFileName(app.picUrl, false);
						File file = new File(owner.cacheDir, fileName);
						// Width becomes 1 when the .apk file is still in the cache folder, or -1
						// when it is gone; apps never downloaded keep the width the API gave.
						app.width = file.exists() ? 1 : -1;
					}
				}
				owner.appList = list;
				listener.onResult(list);
			}
		} catch (Exception e) {
			listener.onStatus(0);
		}
	}
}
