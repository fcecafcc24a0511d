/*
 * Gets the resolved file path from the loader for one page and posts a ShowWebImageRunnable on the
 * activity's handler. The swap from ImageView to WebView therefore runs on the handler's thread,
 * whatever thread calls onPathReady.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.webkit.WebView;
import android.widget.ImageView;

import com.obnevan.picture.loader.PathCallback;

class ImageLoadCallback implements PathCallback {
	final LocalFileFavoriteEnlargeActivity activity;
	private final ImageView imageView;
	private final WebView webView;
	
	ImageLoadCallback(LocalFileFavoriteEnlargeActivity activity, ImageView imageView, WebView webView){
		this.activity = activity;
		this.imageView = imageView;
		this.webView = webView;
	}
	
	@Override
	public void onPathReady(String imagePath) {
		activity.handler.post(new ShowWebImageRunnable(this, imageView, webView, imagePath));
	}
}
