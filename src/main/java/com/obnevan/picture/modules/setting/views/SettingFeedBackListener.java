/*
 * Opens the feedback screen from settings. Unlike the help navigation, the settings activity is
 * not finished, so going back returns to it.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.Intent;
import android.view.View;

class SettingFeedBackListener implements View.OnClickListener {
	final QCPictureSetting settingActivity;

	SettingFeedBackListener(QCPictureSetting settingActivity) {
		this.settingActivity = settingActivity;
	}

	/**
	 * 点击事件响应回调函数
	 * 
	 * @Title: onClick
	 * @param: @param v
	 * @return: void
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(settingActivity, QCPictureFeedBack.class);
		settingActivity.startActivity(intent);
	}
}
