/*
 * Registers the device with a server in the background to obtain a user id. It builds a GET
 * request carrying channel data, a time-based signature, device details and an encrypted verify
 * token. On success it saves the returned id in default shared preferences and AppConfig.userId;
 * on failure it reloads the previously saved id. NetworkUtil.initUserId starts it after loading
 * the stored id.
 */
package com.obnevan.picture.fileutil;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.common.core.util.LogUtil;
import com.obnevan.common.crypto.CryptoUtil;
import com.obnevan.picture.AppConfig;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * 注册到服务器，获取并保存用户ID
 */
class RegisterUserThread extends Thread {

	private final Context context;

	RegisterUserThread(final Context c) {
		context = c;
	}

	@Override
	public void run() {
		// 参数构建
		try {
			// The token is the xorDecode result followed by the imei, a "|" and the device model.
			// CryptoUtil encrypts it before it is sent as verify.
			final String token = DeviceUtil.xorDecode() + AppConfig.imei + "|"
					+ DeviceUtil.getDeviceModel();
			final String verify = CryptoUtil.encrypt(token);
			final long requestTime = System.currentTimeMillis();
			final String signature = DeviceUtil.md5(requestTime);
			final StringBuilder sb = new StringBuilder();
			sb.append("http://api.examplepic.example/cms/cms/user/get_did");
			sb.append("?productid=").append(URLEncoder.encode("YOUR_PRODUCT_ID"));
			sb.append("&channel=").append(
					URLEncoder.encode(DeviceUtil.getInstance().getChannel(
							this.context)));
			sb.append("&subchannel=").append(
					URLEncoder.encode(DeviceUtil.getInstance().getSubChannel(
							this.context)));
			sb.append("&clientversion=").append(URLEncoder.encode("3602"));
			sb.append("&signature=").append(URLEncoder.encode(signature));
			sb.append("&requesttime=").append(
					URLEncoder.encode(requestTime + ""));
			sb.append("&appkey=").append(URLEncoder.encode("YOUR_APP_KEY"));
			sb.append("&appsecret=").append(URLEncoder.encode("YOUR_APP_SECRET"));
			sb.append("&imei=").append(URLEncoder.encode(String.valueOf(AppConfig.imei)));
			sb.append("&cua=").append(URLEncoder.encode(String.valueOf(DeviceUtil.getDeviceModel())));
			sb.append("&verify=").append(URLEncoder.encode(String.valueOf(verify)));
			final String url = sb.toString();
			LogUtil.info("[NetUtil]", "start register to Servier.");
			final HttpGet getHttpRequest = new HttpGet(url);
			final byte[] ba = NetworkUtil.executeGet(getHttpRequest);
			if (ba == null) {
				LogUtil.error("[NetUtil]", "Failed to save UserId,because the userId is null!");
				throw new Exception();
			}
			final String response = new String(ba);
			final JSONObject json = new JSONObject(response);
			if (json != null) {
				final String status = json.optString("status");
				// When the status is not "ok", nothing is saved and no fallback runs, so
				// AppConfig.userId keeps the value set before the thread started.
				if (status != null && status.equals("ok")) {
					final String data = json.optString("data");
					if (TextUtils.isEmpty(data)) {
						LogUtil.error("[NetUtil]", "Failed to save UserId,because the userId is null!");
						throw new Exception();
					} else {
						// commit writes synchronously before the in-memory field is updated, so
						// after success the stored and in-memory ids agree.
						PreferenceManager.getDefaultSharedPreferences(
								this.context).edit()
								.putString(AppConfig.userIdKey, data)
								.commit();
						AppConfig.userId = data;
						LogUtil.info("[NetUtil]", "Successful to save UserId!");
					}
				}
			}
		} catch (final Exception e) {
			// Any failure, including a null reply or empty data, resets AppConfig.userId from the
			// stored value, which is the empty string if none was ever saved.
			AppConfig.userId = PreferenceManager.getDefaultSharedPreferences(
					this.context).getString(AppConfig.userIdKey, "");
			LogUtil.error("[NetUtil]", "Failed to save UserId,e:" + e.toString());
		}
	}
}
