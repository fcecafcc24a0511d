/*
 * Applies a banner bitmap on the handler's thread. It caches the bitmap in the activity's banner
 * array, shows it in the view tagged with its URL, and hides the progress bar tagged with that URL
 * plus "progress".
 */
package com.obnevan.picture.modules.homepage.views;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class BannerImageUpdater implements Runnable {

	final BannerLoadCallback owner;
	private final int position;
	private final Bitmap bitmap;
	private final String url;

	BannerImageUpdater(BannerLoadCallback c, int p, Bitmap b, String s) {
		owner = c;
		position = p;
		bitmap = b;
		url = s;
	}

	@Override
	public void run() {
		// Modulo maps the endless flow position to a banner slot; position 5 with 2 banners fills
		// slot 1.
		owner.owner.activity.bannerBitmaps[position % owner.owner.bannerCount] = bitmap;
		View child = owner.owner.activity.viewFlow.findViewWithTag(url);
		View progressBar = owner.owner.activity.viewFlow.findViewWithTag(url
				+ "progress");
		// A null bitmap leaves the image as it was, but the progress bar is still hidden.
		if (child != null && bitmap != null) {
			((ImageView) child).setImageBitmap(bitmap);
		}
		if (progressBar != null) {
			((ProgressBar) progressBar).setVisibility(View.GONE);
		}
	}
}
