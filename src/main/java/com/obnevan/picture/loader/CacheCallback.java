/*
 * Callback that ImageCache installs on its loader. A loaded bitmap is posted to the cache's
 * handler to fade in, and each cached bitmap is stored in the memory cache under its key.
 */
package com.obnevan.picture.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

class CacheCallback implements ImageCallback {
	final ImageCache cache;

	CacheCallback(ImageCache cache) {
		super();
		this.cache = cache;
	}

	@Override
	public void showPlaceholder(ImageView imageView) {
	}

	@Override
	public void showBitmap(ImageView imageView, Bitmap bitmap, int sizeIndex) {
		this.cache.handler.post(new FadeInRunnable(this, bitmap, imageView));
	}

	@Override
	public void onCached(String key, Bitmap bitmap) {
		this.cache.memoryCache.put(key, bitmap);
	}
}
