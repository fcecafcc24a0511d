/*
 * Migrates legacy album items in the background. splitItems sorts them by action type, then run
 * saves the user-id items to the album cache directly. It sends the account names to a server that
 * maps them to column ids, rewrites each matching item's packageName to its id, and saves that
 * item. splitItems must be called before run; otherwise both lists are null and run throws.
 */
package com.obnevan.picture.database;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.model.ItemSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ColumnIdSyncTask implements Runnable {
	ArrayList userIdItems;
	ArrayList accountNameItems;
	Context context;
	final DatabaseHelper databaseHelper;

	public ColumnIdSyncTask(DatabaseHelper helper, Context context) {
		databaseHelper = helper;
		this.context = context;
	}

	/**
	 * Type 1 goes to the account-name list and type 2 to the user-id list; items with no action or
	 * any other type are dropped. Each call replaces both lists.
	 */
	public void splitItems(ArrayList items) {
		accountNameItems = new ArrayList();
		userIdItems = new ArrayList();
		for (Iterator it = items.iterator(); it.hasNext();) {
			ItemSetting item = (ItemSetting) it.next();
			if (item.action == null) {
				continue;
			}
			if (item.action.type == 1) {
				accountNameItems.add(item);
			} else if (item.action.type == 2) {
				userIdItems.add(item);
			}
		}
	}

	@Override
	public void run() {
		Iterator it;
		for (it = userIdItems.iterator(); it.hasNext();) {
			ItemSetting item = (ItemSetting) it.next();
			AlbumCache.getInstance(context).saveAlbum(item);
		}
		// The server round trip happens only when there is at least one account name.
		if (accountNameItems.size() >= 1) {
			ArrayList items = accountNameItems;
			JSONArray array = new JSONArray();
			String url;
			for (it = items.iterator(); it.hasNext();) {
				ItemSetting item2 = (ItemSetting) it.next();
				array.put(item2.action.packageName);
			}

			try {
				// accs carries the URL-encoded JSON array of names, for example ["a","b"];
				// buildRequestParams then appends its "&did=..." tail.
				url = "http://view.pictures.example/qcpicture/qcpicture/weibo/get_column_ids?accs=" +
						URLEncoder.encode(array.toString(), "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				return;
			}
			url += databaseHelper.buildRequestParams(context);
			// Turns off HTTP keep-alive on platform versions below 8.
			if (Build.VERSION.SDK_INT < 8) {
				System.setProperty("http.keepAlive", "false");
			}

			HttpURLConnection http = null;
			InputStream is = null;
			try {
				URL localURL = new URL(url);
				http = (HttpURLConnection) localURL
						.openConnection();
				http.setConnectTimeout(20000);
				http.setReadTimeout(20000);
				is = http.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer, 0, buffer.length)) != -1) {
					baos.write(buffer, 0, len);
				}
				// Decodes the body with the platform default charset.
				String result = baos.toString();
				baos.flush();
				baos.close();
				if (!TextUtils.isEmpty(result)) {
					JSONObject resultJson = new JSONObject(result);
					JSONArray datas = resultJson.optJSONArray("data");
					if (datas != null) {
						int len1 = datas.length();
						// account name -> column id
						HashMap cacheMap = new HashMap();
						for (int i = 0; i < len1; ++i) {
							JSONObject obj = datas.optJSONObject(i);
							cacheMap.put(obj.optString("account_name"),
									obj.optString("id"));
						}

						// Example: names a and b with data [{"account_name":"a","id":"7"}] set a's
						// packageName to "7" and save it; b has no entry and is not saved.
						for (it = accountNameItems.iterator(); it.hasNext();) {
							ItemSetting item3 = (ItemSetting) it.next();
							String accName = item3.action.packageName;
							if (cacheMap.containsKey(accName)) {
								item3.action.packageName = (String) cacheMap
										.get(accName);
								AlbumCache.getInstance(context).saveAlbum(item3);
							}
						}
					}
				}
				return;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			} finally {
				// Runs on every exit path, closing the stream and then the connection.
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (http != null) {
					http.disconnect();
				}
			}
		}

	}
}
