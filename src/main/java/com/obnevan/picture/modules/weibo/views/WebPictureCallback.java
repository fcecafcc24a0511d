/*
 * Called with the local path of a downloaded web picture: it reports one viewed picture under the
 * current item's title, then posts ShowWebPictureTask to the activity handler to display it.
 */
package com.obnevan.picture.modules.weibo.views;

import android.webkit.WebView;
import android.widget.ImageView;

import com.obnevan.picture.loader.PathCallback;
import com.obnevan.picture.cache.StatisticsReporter;

import java.util.HashMap;

class WebPictureCallback implements PathCallback
{
	final WeiBoEnlargeActivity activity;

	private final ImageView imageView;

	private final String imageUrl;

	private final WebView webView;

	WebPictureCallback(WeiBoEnlargeActivity activity, String imageUrl, WebView webView, ImageView imageView)
	{
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.webView = webView;
		this.imageView = imageView;
	}

	@Override
	public void onPathReady(String path)
	{
		HashMap actionLog = new HashMap();
		actionLog.put("浏览张数", 1);
		// This report has no .gif filter and is not wrapped in a try block, so an exception from
		// it propagates before the display task is posted.
		StatisticsReporter.getInstance().reportViewBigPicture(activity, WeiBoEnlargeActivity.weiBoItem.title, actionLog);
		activity.handler.post(new ShowWebPictureTask(this, imageUrl, webView, path, imageView));
	}
}
