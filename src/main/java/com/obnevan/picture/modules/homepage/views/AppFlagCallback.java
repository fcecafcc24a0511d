/*
 * Receives the recommend-apps flag, clears the pending mark and stores the flag in
 * QCPictureApplication. When the flag is on, it inserts a type 6 recommend entry just before the
 * last home page entry and posts an AdapterRefresher to the UI thread.
 */
package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.R;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.cache.ToggleListener;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;

class AppFlagCallback implements ToggleListener {
	final QCPictureHomePageActivity owner;

	AppFlagCallback(QCPictureHomePageActivity activity) {
		owner = activity;
	}

	@Override
	public void onResult(boolean enabled) {
		QCPictureApplication.appFlagPending = false;
		QCPictureApplication.hasRecommendApps = enabled;
		String title;
		ItemSetting item;
		ParsedAction action;
		if (QCPictureApplication.hasRecommendApps) {
			title = owner.getResources().getString(
					R.string.app_recommend);
			item = new ItemSetting();
			item.level = 0;
			action = new ParsedAction();
			item.title = title;
			action.className = title;
			item.action = action;

			item.type = 6;

			// The contains check stops a repeated callback from inserting a second equal entry.
			if (!owner.items.contains(item)) {
				// Index size-1 puts the entry before the last one; with 4 entries it goes to index
				// 3 and the old last entry moves to 4.
				owner.items.add(-1 + owner.items.size(), item);
				owner.runOnUiThread(new AdapterRefresher(this));
			}
		}
	}
}
