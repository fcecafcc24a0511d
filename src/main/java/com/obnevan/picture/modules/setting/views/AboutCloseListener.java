package com.obnevan.picture.modules.setting.views;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
	final QCPictureAboutActivity activity;

	AboutCloseListener(QCPictureAboutActivity activity) {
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

		// Just finishes the about screen, returning to the previous activity without a result.
		activity.finish();

	}
}
