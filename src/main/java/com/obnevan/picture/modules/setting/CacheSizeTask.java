/*
 * Background job started by SettingManager.calculateCacheSize that lists the cache folder
 * recursively, sums each entry's size and reports the total, or reports failure when the listing
 * is null; the callback runs on the worker thread.
 */
package com.obnevan.picture.modules.setting;

import com.obnevan.picture.fileutil.FileUtils;
import com.obnevan.picture.modules.setting.model.SettingEntry;

import java.util.ArrayList;

class CacheSizeTask implements Runnable {
	final SettingManager manager;
	private final CacheSizeCallback callback;

	CacheSizeTask(SettingManager settingManager, CacheSizeCallback cacheSizeCallback) {
		this.manager = settingManager;
		this.callback = cacheSizeCallback;
	}

	@Override
	public void run() {
		String cachePath = FileUtils.getCachePath();
		ArrayList<SettingEntry> entries = FileUtils.listFilesRecursively(cachePath);
		if (entries != null) {
			long size = 0;
			// An empty list still succeeds with 0; entries of 1000, 2000 and 500 give 3500.
			for (SettingEntry entry : entries) {
				size += entry.size;
			}
			callback.onCacheSizeCalculated(size);
		} else {
			callback.onCacheSizeFailed();
		}
	}
}
