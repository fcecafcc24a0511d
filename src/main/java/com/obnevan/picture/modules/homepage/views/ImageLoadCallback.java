/*
 * Forwards an avatar bitmap loaded by PageCache to the activity's UI thread, where UiBitmapUpdater
 * shows it.
 */
package com.obnevan.picture.modules.homepage.views;

import android.graphics.Bitmap;

import com.obnevan.picture.modules.homepage.BitmapCallback;

class ImageLoadCallback implements BitmapCallback {
	final QCPictureHomePageActivity owner;

	ImageLoadCallback(QCPictureHomePageActivity activity) {
		owner = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		owner.runOnUiThread(new UiBitmapUpdater(this, bitmap));
	}
}
