/*
 * Sets a loaded bitmap on the activity's avatar view on the UI thread and keeps the current image
 * when the bitmap is null.
 */
package com.obnevan.picture.modules.homepage.views;

import android.graphics.Bitmap;

class UiBitmapUpdater implements Runnable {
	final ImageLoadCallback owner;
	private final Bitmap bitmap;

	UiBitmapUpdater(ImageLoadCallback c, Bitmap b) {
		owner = c;
		bitmap = b;
	}

	@Override
	public void run() {
		if (bitmap != null)
			owner.owner.avatarView.setImageBitmap(bitmap);
	}
}
