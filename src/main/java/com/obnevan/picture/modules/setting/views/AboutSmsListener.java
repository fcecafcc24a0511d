/*
 * Starts an ACTION_SENDTO intent with a smsto: URI on each click, so the device's messaging app
 * opens with that number filled in, launched from the about activity.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AboutSmsListener implements View.OnClickListener {
	final QCPictureAboutActivity activity;

	AboutSmsListener(QCPictureAboutActivity activity) {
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

		Uri uri = Uri.parse("smsto:13000000000");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		activity.startActivity(it);
	}
}
