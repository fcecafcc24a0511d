/*
 * Runs in the background to fetch album columns from WeiboApi, group each column's ItemSettings
 * under a SelectableItem header, and pass the map, reordered by owner.sortKeys, to the
 * MapLoadListener. It reads the id list saved by the previous run before it writes
 * columns.albumIds. Because of that order, albums are locked by comparing against the last run,
 * not the current one. Failures report error 0, while an albums map with no groups reports 1.
 */
package com.obnevan.picture.cache;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.SelectableItem;
import com.obnevan.picture.modules.weibo.ColumnGroups;
import com.obnevan.picture.modules.weibo.WeiboApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class AlbumListLoadTask implements Runnable {
	private final MapLoadListener listener;
	final ShareManager owner;

	AlbumListLoadTask(final ShareManager owner, final MapLoadListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public void run() {
		listener.onStart();
		try {
			ColumnGroups columns = WeiboApi.getInstance().getColumns(owner.context);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.context.getApplicationContext());
			// The flag is true only until this first read clears it, so nothing is locked on the
			// first run and locking applies from the second run on.
			boolean isFirstTimeAlbumFragmentLoading = prefs.getBoolean("FIRST_TOTAL_ALBUM", true);
			if (isFirstTimeAlbumFragmentLoading) {
				prefs.edit().putBoolean("FIRST_TOTAL_ALBUM", false).commit();
			}
			if (columns.albums != null) {
				LinkedHashMap<SelectableItem, ArrayList<ItemSetting>> data = new LinkedHashMap<SelectableItem, ArrayList<ItemSetting>>();
				final ArrayList<String> albumsInfo = AlbumCache.getInstance(owner.context).loadAlbumsInfo();
				for (final String groupTitle : columns.albums.keySet()) {
					SelectableItem group = new SelectableItem();
					group.label = groupTitle;
					
					ArrayList<ItemSetting> items = columns.albums.get(groupTitle);
					if (!isFirstTimeAlbumFragmentLoading) {
						for (ItemSetting item : items) {
							String resId = item.action.packageName;
							// When no earlier list can be read, every item is locked and the group
							// is marked selected. Otherwise only items whose packageName is
							// missing from the earlier list are locked.
							if (albumsInfo == null) {
								item.locked = true;
								group.selected = true;
							} else {
								if (!albumsInfo.contains(resId)) {
									item.locked = true;
									group.selected = true;
								}
							}
						}
					}
					// LinkedHashMap keeps the groups in the order WeiboApi returned them until
					// sortKeys reorders them.
					data.put(group, items);
				}

				// save albumsInfo in cache
				AlbumCache.getInstance(owner.context).saveAlbumsInfo(columns.albumIds);
				if(data.size()>0){
					data = owner.sortKeys(data);
					listener.onDataLoaded(data);
				}else{
					listener.onError(1);
				}	
			} else {
				listener.onError(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(0);
		}
	}

}
