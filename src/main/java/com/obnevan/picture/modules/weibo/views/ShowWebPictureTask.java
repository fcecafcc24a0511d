/*
 * Shows a downloaded picture in a web view in place of the image view, after recording the image
 * URL as loaded.
 */
package com.obnevan.picture.modules.weibo.views;

import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

class ShowWebPictureTask implements Runnable
{
	final WebPictureCallback owner;

	private final String imageUrl;

	private final WebView webView;

	private final String localPath;

	private final ImageView imageView;

	ShowWebPictureTask(WebPictureCallback owner, String imageUrl, WebView webView, String localPath, ImageView imageView)
	{
		this.owner = owner;
		this.imageUrl = imageUrl;
		this.webView = webView;
		this.localPath = localPath;
		this.imageView = imageView;
	}

	@Override
	public void run()
	{
		owner.activity.addLoadedUrl(imageUrl);
		webView.setVisibility(View.VISIBLE);
		// image source is given relative to the sdcard base URL
		String content = "<html><center><img src=\"" + localPath.substring(Environment.getExternalStorageDirectory().getPath().length() + 1) + "\"></center></html>";
		// The img src built above is localPath with the external storage path and one separator
		// removed, so localPath must lie under that directory; for storage /mnt/sdcard and path
		// /mnt/sdcard/p/a.gif the src is p/a.gif.
		webView.loadDataWithBaseURL("file:///sdcard/", content, "text/html", "UTF-8", "");
		imageView.setVisibility(View.GONE);
	}
}
