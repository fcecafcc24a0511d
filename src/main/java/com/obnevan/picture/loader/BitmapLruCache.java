/*
 * LruCache sized in bytes: each entry weighs the bitmap's row bytes times its height, so a 100x100
 * ARGB_8888 bitmap weighs 400 * 100 = 40000.
 */
package com.obnevan.picture.loader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {
	final ImageCache owner;

	BitmapLruCache(ImageCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	protected int sizeOfBitmap(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return sizeOfBitmap((String) key, (Bitmap) value);
	}

}
