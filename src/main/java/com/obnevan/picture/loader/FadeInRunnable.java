/*
 * Fades a loaded bitmap into its ImageView, keeping the cache's loading bitmap as the view's
 * background during the fade.
 */
package com.obnevan.picture.loader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

class FadeInRunnable implements Runnable {
	final CacheCallback callback;
	private final Bitmap bitmap;
	private final ImageView view;

	FadeInRunnable(CacheCallback cacheCallback, Bitmap bitmap, ImageView view) {
		callback = cacheCallback;
		this.bitmap = bitmap;
		this.view = view;
	}

	@Override
	public void run() {
		// The first layer is transparent, so the 600 ms transition goes from empty to the bitmap
		// and the loading background shows through early on.
		TransitionDrawable td = new TransitionDrawable(new Drawable[] {new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(callback.cache.context.getResources(), bitmap)});
		BitmapDrawable bg = new BitmapDrawable(callback.cache.context.getResources(), callback.cache.loadingBitmap);
		view.setBackgroundDrawable(bg);
		view.setImageDrawable(td);
		td.startTransition(600);
		// When animate is false, the background is cleared after 100 ms, well before the fade
		// ends; otherwise it stays.
		if (!callback.cache.animate) callback.cache.handler.postDelayed(new ClearBackgroundRunnable(this, view), 100L);
	}
}
