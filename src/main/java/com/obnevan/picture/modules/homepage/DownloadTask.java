/*
 * Runnable that fetches one image URL over HTTP and decodes it downsampled to the requested size.
 * A decoded bitmap is written to the PageCache disk cache under cacheKey and then passed to the
 * callback. PageCache.startDownload creates one task per URL after adding that URL to pendingUrls.
 * The finally block removes it again, so a later request for the same URL can start a new
 * download.
 */
package com.obnevan.picture.modules.homepage;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask implements Runnable {
	String cacheKey;
	String url;
	BitmapCallback listener;
	final PageCache pageCache;
	int reqWidth;
	int reqHeight;

	public DownloadTask(PageCache pageCache, String url, String key, BitmapCallback listener, int reqWidth, int reqHeight) {
		this.pageCache = pageCache;
		this.cacheKey = key;
		this.url = url;
		this.listener = listener;
		this.reqWidth=reqWidth;
		this.reqHeight=reqHeight;
	}

	public void run() {
		HttpGet request = null;
		try {
			// A malformed URL is only logged, and no callback fires.
			request = new HttpGet(new java.net.URI(url));
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}
		if (request != null) {
			InputStream is = null;
			try {
				org.apache.http.client.HttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				Bitmap bm = null;
				try {
					bm = PageCache.decodeStream(is, reqWidth, reqHeight);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				if (null != bm) {
					pageCache.saveToDisk(cacheKey, bm);
					// The callback runs on this worker thread, after the disk write has finished.
					if (null != listener) {
						listener.onBitmapLoaded(bm, url);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				pageCache.pendingUrls.remove(url);
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
