/*
 * Background job started by SettingManager.checkUpdate. When the channel switch is off it reports
 * no update without any request. Otherwise it signals checking, fetches the response and reads the
 * first result's r array. An empty r means no update; otherwise the first r entry's fields are
 * passed on, and any exception ends in onError.
 */
package com.obnevan.picture.modules.setting;

import com.obnevan.picture.fileutil.ChannelConfig;
import com.obnevan.picture.fileutil.NetworkUtil;

import org.json.JSONObject;

class UpdateCheckTask implements Runnable {
	final SettingManager manager;
	private final UpdateCheckCallback callback;

	UpdateCheckTask(SettingManager settingManager, UpdateCheckCallback updateCheckCallback) {
		this.manager = settingManager;
		this.callback = updateCheckCallback;
	}

	@Override
	public void run() {
		try {
			// This check precedes onChecking, so a disabled channel never reports checking.
			if (!ChannelConfig
					.isChannelSwitchOn(SettingManager.context)) {
				callback.onNoUpdate();
				return;
			}
			callback.onChecking();
			byte[] resp = NetworkUtil.fetchPicUpdate(SettingManager.context);
			if (resp == null) {
				callback.onError();
			} else {
				// Bytes are decoded with the platform default charset.
				String json = new String(resp);
				JSONObject root = new JSONObject(json);
				// A missing results or r array makes opt return null, so the next call throws and
				// the catch reports onError.
				JSONObject result = root.optJSONArray("results").optJSONObject(0);
				if (result.optJSONArray("r").length() < 1) {
					// no new version
					callback.onNoUpdate();
				} else {
					result = result.optJSONArray("r").optJSONObject(0);
					String url = result.optString("url");
					String ver = result.optString("ver");
					String size = result.optString("size");
					String content = result.optString("content");
					// CRLF line breaks become single \n breaks; the arguments below follow the
					// interface order of url, size, version, content.
					content = content.replaceAll("\r\n", "\n");
					callback.onUpdateAvailable(url, size, ver, content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError();
		}
	}
}
