package com.obnevan.picture.modules.setting.views;

import android.view.View;

class FeedBackCloseListener implements View.OnClickListener {
	final QCPictureFeedBack activity;

	FeedBackCloseListener(QCPictureFeedBack activity) {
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
		// Closes the feedback screen without sending anything typed in the edit box.
		activity.finish();
	}
}
