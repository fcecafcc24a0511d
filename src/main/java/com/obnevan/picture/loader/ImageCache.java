/*
 * Keeps one image loader per key in a static registry, each with an in-memory LruCache of bitmaps
 * sized to an eighth of the app's memory class. A display call shows a cached bitmap at once.
 * Otherwise it puts a loading drawable tied to a new ImageTask on the view and submits the task;
 * CacheCallback later stores the result and fades it in. Deactivating a cache empties it and
 * removes it from the registry.
 */
package com.obnevan.picture.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.RejectedExecutionException;

public class ImageCache extends PictureLoader {

	public static ArrayList instances = new ArrayList();

	protected LruCache memoryCache;
	ImageCallback cacheCallback;

	public ImageCache(Context context, String cacheKey, ImageSize imageSize, String cacheDir) {
		super(context, imageSize, cacheDir);
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = am.getMemoryClass();
		// an eighth of the app's memory class, in bytes
		int memoryCacheSize = memClass * 1024 * 1024 >> 3;
		this.memoryCache = new BitmapLruCache(this, memoryCacheSize);
		this.key = cacheKey;
		this.setFifo(false);
		this.cacheCallback = new CacheCallback(this);
		this.setCallback(this.cacheCallback);
	}

	// Reuses the cache registered under the given key or creates and registers a new one
	public static ImageCache getInstance(Context context, String key, ImageSize imageSize) {
		ImageCache targetCache = null;
		// Keys match case-insensitively, and if several match, the last one in the list wins.
		for (Iterator it = instances.iterator(); it.hasNext();) {
			ImageCache c = (ImageCache) it.next();
			if (c.key.equalsIgnoreCase(key)) {
				targetCache = c;
			}
		}
		if (targetCache == null) {
			String cachePath = "/QCPicture/CACHE/";
			boolean isTemporary = true;
			// Only the home-page key gets the cover directory with autoClean off; every other key
			// uses the shared cache directory with autoClean on.
			if (key.equalsIgnoreCase("QCPictureHomePageActivity")) {
				cachePath = "/QCPicture/COVER_PIC/";
				isTemporary = false;
			}
			targetCache = new ImageCache(context, key, imageSize, cachePath);
			targetCache.autoClean = isTemporary;
			instances.add(targetCache);
		}
		// Runs for reused caches as well as new ones.
		targetCache.ensureExecutor();
		return targetCache;
	}

	public synchronized void displayImage(final String url, ImageView imageView, int height) {
		// Locking the view as well as the cache keeps callers on different caches from installing
		// tasks on the same view at once.
		synchronized (imageView) {
			// The height fills both dimensions of the key, so one URL at different heights is
			// cached as separate entries.
			String cacheKey = this.buildKey(url, height, height);
			Bitmap bitmap = (Bitmap) this.memoryCache.get(cacheKey);
			if (bitmap != null && !bitmap.isRecycled()) {
				imageView.setImageBitmap(bitmap);
			} else if (this.shouldStartLoadSwapped(false, url, imageView)) {
				ImageTask task = new ImageTask(this, this.getKey(), url, imageView, height, false);
				CacheDrawable ca = new CacheDrawable(this.context.getResources(), this.loadingBitmap, task);
				Drawable old = imageView.getDrawable();
				// Detaching the old drawable's callback keeps it from invalidating this view once
				// it is replaced.
				if (old != null) old.setCallback(null);
				imageView.setImageDrawable(ca);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// A rejected task leaves the loading drawable on the view.
				try {
					this.executor.execute(task);
				} catch (RejectedExecutionException e) {
					// executor no longer accepts tasks
				}
			}
		}
	}

	@Override
	public synchronized void setActive(String key, boolean active) {
		super.setActive(key, active);
		// An inactive cache frees its bitmaps and leaves the registry, so a later getInstance with
		// its key builds a new cache. Reactivating re-registers it without adding a duplicate.
		if (!active) {
			this.memoryCache.evictAll();
			instances.remove(this);
		} else if (!instances.contains(this)) {
			instances.add(this);
		}
	}

	public synchronized void displayImageByView(String url, ImageView imageView, int sizeFlag) {
		synchronized (imageView) {
			// Same flow as displayImage, but it uses shouldStartLoad and the other ImageTask
			// constructor, and it leaves the scale type unchanged.
			String cacheKey = this.buildKey(url, sizeFlag, sizeFlag);
			Bitmap bitmap = (Bitmap) this.memoryCache.get(cacheKey);
			if (bitmap != null && !bitmap.isRecycled()) {
				imageView.setImageBitmap(bitmap);
			} else if (this.shouldStartLoad(false, imageView, url)) {
				ImageTask task = new ImageTask(this, this.getKey(), imageView, sizeFlag, url, false);
				CacheDrawable ca = new CacheDrawable(this.context.getResources(), this.loadingBitmap, task);
				Drawable old = imageView.getDrawable();
				if (old != null) old.setCallback(null);
				imageView.setImageDrawable(ca);
				try {
					this.executor.execute(task);
				} catch (RejectedExecutionException e) {
				}
			}
		}
	}

}
