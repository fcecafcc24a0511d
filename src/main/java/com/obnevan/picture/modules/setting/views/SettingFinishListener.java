package com.obnevan.picture.modules.setting.views;

import android.view.View;

/**
 * 设置按钮监听器
 * @ClassName:SettingFinishListener
 */
class SettingFinishListener implements View.OnClickListener {
	final QCPictureSetting settingActivity;

	SettingFinishListener(QCPictureSetting settingActivity) {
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
		// Closing the settings screen returns to the activity that launched it. No result is set.
		settingActivity.finish();
	}
}
