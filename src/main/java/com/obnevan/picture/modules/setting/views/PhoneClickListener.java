package com.obnevan.picture.modules.setting.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PhoneClickListener implements View.OnClickListener {
	final QCPictureAboutActivity activity;

	PhoneClickListener(QCPictureAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// ACTION_DIAL opens the dialer with the number filled in; the user places the call.
		Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13000000000"));
		activity.startActivity(it);
	}
}
