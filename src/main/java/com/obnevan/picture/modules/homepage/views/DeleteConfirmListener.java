/*
 * Confirms removal of an album. It dismisses the dialog, deletes the item from AlbumCache, and
 * replaces the activity's items with the DownloadManager's current tasks. It then rebuilds the
 * list and reports the cancelled subscription under the item title.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.DialogInterface;

import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.modules.homepage.DownloadManager;

class DeleteConfirmListener implements DialogInterface.OnClickListener{

	final ItemActionHandler itemActionHandler;
	private final ItemSetting item;

	DeleteConfirmListener(ItemActionHandler itemActionHandler, ItemSetting item) {
		this.itemActionHandler = itemActionHandler;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null dialog is tolerated, so the removal still runs when this handler is invoked
		// without one.
		if (dialog != null) {
			dialog.dismiss();
		}
		AlbumCache.getInstance(itemActionHandler.activity.context.getApplicationContext()).deleteAlbum(item);
		itemActionHandler.activity.items = DownloadManager
				.init(
						itemActionHandler.activity.context
								.getApplicationContext()).getTasks();
		// buildItemList runs only after items has been replaced, so it works from the re-read task
		// list rather than the old one.
		itemActionHandler.activity.buildItemList();
		StatisticsReporter.getInstance().reportCancelSubscription(
				itemActionHandler.activity, item.title);

	}
}
