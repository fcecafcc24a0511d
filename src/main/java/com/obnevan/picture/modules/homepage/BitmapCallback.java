/*
 * Receives a decoded bitmap together with the URL it was fetched from.
 */
package com.obnevan.picture.modules.homepage;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap result, String url);
}
