package com.obnevan.picture.modules.setting.views;

import android.view.View;

class HelpVoiceCloseListener implements View.OnClickListener {
	final HelpVoiceActivity activity;

	HelpVoiceCloseListener(HelpVoiceActivity activity) {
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
		// Closing only finishes this screen. No result is set for the caller.
		activity.finish();
	}
}
