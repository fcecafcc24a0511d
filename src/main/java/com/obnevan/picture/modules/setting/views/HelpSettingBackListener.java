/*
 * Closes the help screen after setting result code 20 with an intent naming the settings screen,
 * for an activity that started this one for a result.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.Intent;
import android.view.View;

class HelpSettingBackListener implements View.OnClickListener {
	final HelpSettingActivity activity;

	HelpSettingBackListener(HelpSettingActivity activity) {
		this.activity = activity;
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
		Intent mIntent = new Intent(activity, QCPictureSetting.class);
		// setResult has to come before finish for the result to be delivered with it.
		activity.setResult(20, mIntent);
		activity.finish();
	}
}
