/*
 * Sends the entries in owner.actionLog to the statistics server, one entry per GET request. Each
 * entry is removed from the log while holding a lock on it, and the lock is released before the
 * network call, so other threads can append while a request is in flight. When a send fails or
 * returns null, the entry goes back into the log and the task stops.
 */
package com.obnevan.picture.cache;

import android.text.TextUtils;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.fileutil.NetworkUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;

class ViewStatisticsTask implements Runnable {
	final ShareManager owner;

	public ViewStatisticsTask(final ShareManager owner) {
		this.owner = owner;
	}

	/**
	 * Returns null when the log is empty, otherwise one entry taken from the log. The comma
	 * appended after the entry is trimmed again, so "12" becomes "12," and then "12". removeAll
	 * drops every entry equal to the one taken, not just that single occurrence.
	 */
	private String collectPendingActions() {
		String params = null;
		synchronized (owner.actionLog) {
			if (owner.actionLog.size() > 0) {
				StringBuffer buffer = new StringBuffer();

				int count = 1;
				ArrayList<String> logs = new ArrayList<String>();
				for (String item : owner.actionLog) {
					// count starts at 1, so the first pass sees 1 and adds the entry, and the
					// second pass sees 0 and breaks.
					if (count-- != 0) {
						logs.add(item);
						buffer.append(item);
						buffer.append(",");
					} else
						break;
				}
				buffer.deleteCharAt(buffer.length() - 1);
				params = buffer.toString();
				// remove reported actions from uploading list
				owner.actionLog.removeAll(logs);
				return params;
			}
		}
		return params;

	}

	public void run() {
		// collecting the cached action data and send it out to the server, one after another
		// until the log is empty or a send fails
		String params = collectPendingActions();
		while (!TextUtils.isEmpty(params)) {
			try {
				long time = System.currentTimeMillis();
				// The signature and requesttime come from the same clock reading, so both must use
				// this one value.
				String signature = DeviceUtil.md5(time);
				StringBuilder sb = new StringBuilder("http://view.example/picture/statistics/record_action?");
				sb.append("actioncode=");
				// The action entry is added as it is, while each value after it is URL-encoded.
				sb.append(params);
				sb.append("&platform=").append(URLEncoder.encode("ANDROID"));
				sb.append("&did=").append(URLEncoder.encode(AppConfig.userId));
				sb.append("&productid=").append(URLEncoder.encode("61"));
				sb.append("&channel=").append(
						URLEncoder.encode(DeviceUtil.getInstance().getChannel(owner.context)));
				sb.append("&subchannel=").append(
						URLEncoder.encode(DeviceUtil.getInstance().getSubChannel(owner.context)));
				sb.append("&clientversion=").append(URLEncoder.encode("3602"));
				sb.append("&signature=").append(URLEncoder.encode(signature));
				sb.append("&requesttime=").append(URLEncoder.encode(time + ""));
				sb.append("&appkey=").append(URLEncoder.encode("YOUR_APP_KEY"));
				sb.append("&appsecret=").append(URLEncoder.encode("YOUR_APP_SECRET"));
				// Any non-null response counts as delivered, and the loop moves on to the next
				// entry.
				if (NetworkUtil.executeGet(new HttpGet(sb
						.toString())) != null) {
					params = collectPendingActions();
					continue;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// not sent: back into the log for a later task
			synchronized (owner.actionLog) {
				// Adding the entry back keeps it for a later run. Only this one entry is restored,
				// because any others are still in the log.
				owner.actionLog.add(params);
			}
			break;
		}
	}
}
