/*
 * Switches one page from its ImageView to its WebView and shows the image path inside a minimal
 * centered HTML page.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

class ShowWebImageRunnable implements Runnable {
	final ImageLoadCallback callback;
	private final ImageView imageView;
	private final WebView webView;
	private final String imagePath;
	
	ShowWebImageRunnable(ImageLoadCallback callback, ImageView imageView, WebView webView, String imagePath){
		this.callback = callback;
		this.imageView = imageView;
		this.webView = webView;
		this.imagePath = imagePath;
	}
	
	@Override
	public void run() {
		imageView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		// Absolute path, escaped for the HTML attribute; it resolves to the file wherever the file lies
		String customHtml = "<html><center><img src=\"" + TextUtils.htmlEncode(imagePath) + "\"></center></html>";
		// The base URL gives the page a file: origin, and the empty last argument is the history
		// URL.
		webView.loadDataWithBaseURL("file:///sdcard/", customHtml, "text/html", "UTF-8", "");
	}
}
