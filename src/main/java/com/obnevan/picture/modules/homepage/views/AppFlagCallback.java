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
	public void onResult(boolean paramBoolean) {
		QCPictureApplication.appFlagPending = false;
		QCPictureApplication.hasRecommendApps = paramBoolean;
		String str;
		ItemSetting localItemSetting;
		ParsedAction localParsedAction;
		if (QCPictureApplication.hasRecommendApps) {
			str = owner.getResources().getString(
					R.string.app_recommend);
			localItemSetting = new ItemSetting();
			localItemSetting.level = 0;
			localParsedAction = new ParsedAction();
			localItemSetting.title = str;
			localParsedAction.className = str;
			localItemSetting.action = localParsedAction;

			localItemSetting.type = 6;

			if (!owner.items.contains(localItemSetting)) {
				owner.items.add(-1 + owner.items.size(), localItemSetting);
				owner.runOnUiThread(new AdapterRefresher(this));
			}
		}
	}
}
