// Stand-in for the outside common library's HTTP helper (com.common.core.util.HttpManager); hands
// the requests to Apache httpclient 4.5. Plain http only: the callers' URLs are all http, and
// httpclient's TLS classes clash with the older org.apache.http.conn.ssl classes in android-all.
package com.common.core.util;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.List;

public class HttpManager {
	private static HttpManager instance;

	private final CloseableHttpClient client = HttpClients.custom()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.build();

	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	/** The body of the answer, or null on failure or a status other than 200. */
	public byte[] execute(HttpGet get) {
		return send(get);
	}

	/** Sends params as a URL-encoded UTF-8 form, keeping the headers the caller set. */
	public byte[] execute(HttpPost post, List<BasicNameValuePair> params) {
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (Exception e) {
			LogUtil.error(Constants.LOG_TAG, "HttpManager form error:" + e.toString());
			return null;
		}
		return send(post);
	}

	private byte[] send(HttpUriRequest request) {
		try {
			HttpResponse response = client.execute(request);
			try {
				if (response.getStatusLine().getStatusCode() != 200) {
					LogUtil.error(Constants.LOG_TAG, "HttpManager status " + response.getStatusLine() + " for " + request.getURI());
					return null;
				}
				return response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
			} finally {
				EntityUtils.consumeQuietly(response.getEntity());
			}
		} catch (Exception e) {
			LogUtil.error(Constants.LOG_TAG, "HttpManager error:" + e.toString() + " for " + request.getURI());
			return null;
		}
	}
}
