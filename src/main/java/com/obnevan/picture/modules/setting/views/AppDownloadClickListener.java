/*
 * Handles a tap on a recommended app's button. The choice rests on the item's width field, which
 * the list uses as a download state: -1 starts a download through RecommendAppManager, and 1
 * installs the finished file found at picUrl.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

import com.obnevan.picture.cache.RecommendAppManager;
import com.obnevan.picture.common.model.PictureInfo;

class AppDownloadClickListener implements View.OnClickListener {
	final AppRecommendAdapter adapter;
	private final PictureInfo item;

	AppDownloadClickListener(AppRecommendAdapter adapter, PictureInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// State 0 (download under way) matches no case, so taps while the progress bar shows do
		// nothing. Install failures come back through AppInstallCallback.
		switch (item.width) {
			case -1:
				RecommendAppManager.getInstance(this.adapter.activity.context.getApplicationContext(), this.adapter.activity.dataListener).downloadApp(item);
				break;

			case 1:
				RecommendAppManager.getInstance(this.adapter.activity.context.getApplicationContext(), this.adapter.activity.dataListener).installDownloadedApp(this.adapter.activity.context,
															new AppInstallCallback(this, item), item.picUrl);
		}
	}
}
