/*
 * Passes a banner bitmap loaded for one adapter position to the adapter's handler, so
 * BannerImageUpdater changes the views on that handler's thread and not on the loader's.
 */
package com.obnevan.picture.modules.homepage.views;

import android.graphics.Bitmap;

import com.obnevan.picture.modules.homepage.BitmapCallback;

class BannerLoadCallback implements BitmapCallback {
	final PictureGridAdapter owner;
	private final int position;

	BannerLoadCallback(PictureGridAdapter a, int p) {
		owner = a;
		position = p;
	}

	@Override
	public void onBitmapLoaded(final Bitmap bitmap, final String imageUrl) {
		this.owner.handler.post(new BannerImageUpdater(this, position, bitmap,
				imageUrl));
	}
}
