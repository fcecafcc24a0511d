/*
 * Gathers network helpers. getNetworkType reduces the active connection to a small code,
 * getNetworkName turns that code into a display string from resources, and isNetworkAvailable
 * treats any nonzero code as online. HTTP traffic goes through the shared HttpManager instance via
 * executeGet and executePost. initUserId loads the saved user id into AppConfig and starts
 * RegisterUserThread. fetchPicUpdate builds a verified JSON request asking whether pictures have
 * updates.
 */
package com.obnevan.picture.fileutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.common.core.util.Constants;
import com.common.core.util.HttpManager;
import com.common.core.util.LogUtil;
import com.obnevan.picture.R;
import com.obnevan.picture.AppConfig;

import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkUtil {

	/**
	 * 获取当前活动的网络的类型
	 * 
	 * @param context
	 * @return 0 无网络或未知网络 | 1 移动非wap | 3 wifi | 4 移动cmwap
	 */
	public static int getNetworkType(final Context context) {
		// Stays 0 when there is no active network, when the type is neither wifi nor mobile, or
		// when any exception occurs. This method never returns 2, even though getNetworkName maps
		// it.
		int result = 0;
		try {
			final ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo info = conManager.getActiveNetworkInfo();
			if (info != null) {
				String netName;
				final int type = info.getType();
				if (type == ConnectivityManager.TYPE_WIFI) { // wifi连接
					result = 3;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					netName = info.getExtraInfo();
					// Only the all-lowercase or all-uppercase spelling is matched, and a null
					// extra info falls through to 1.
					if (netName != null && (netName.contains("cmwap") || netName.contains("CMWAP"))) {
						result = 4; // 移动wap
					} else {
						result = 1; // 非wap
					}
				} else {
					LogUtil.error(Constants.LOG_TAG, "getAccessPoint netName:" + info.getTypeName()
							+ "Type:" + type);
				}
			} else {
				LogUtil.info(Constants.LOG_TAG, "Can't connect to internect!");
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Types 0 to 4 index the network_name resource array directly, and any other value returns an
	 * empty string.
	 */
	public static String getNetworkName(final Context context, final int type) {
		String result = "";
		final String[] net = context.getResources().getStringArray(
				R.array.network_name);
		switch (type) {
		case 0:
			result = net[0];
			break;
		case 1:
			result = net[1];
			break;
		case 2:
			result = net[2];
			break;
		case 3:
			result = net[3];
			break;
		case 4:
			result = net[4];
			break;
		default:
			break;
		}
		return result;
	}

	public static byte[] executeGet(final HttpGet httpGet) {
		return HttpManager.getInstance().execute(httpGet);
	}

	public static byte[] executePost(final HttpPost httpPost,
			final List params) {
		return HttpManager.getInstance().execute(httpPost, params);
	}

	/**
	 * Unknown connection types give code 0 and so count as unavailable.
	 */
	public static boolean isNetworkAvailable(final Context context) {
		return NetworkUtil.getNetworkType(context) > 0;
	}

	/**
	 * 读取已保存的用户ID，并在后台向服务器注册
	 * 
	 * @param context
	 */
	public static void initUserId(final Context context) {
		// The stored id, or the empty string if none was saved, is loaded before the thread
		// starts, so requests made meanwhile carry it. The thread may replace it afterwards.
		AppConfig.userId = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(AppConfig.userIdKey, "");
		new RegisterUserThread(context).start();
	}

	/**
	 * Description:获取图片是否有更新
	 * 
	 * @return
	 */
	public static byte[] fetchPicUpdate(
			final Context context) {
		byte[] ba = null;
		try {
			// 参数构建
			final JSONObject verifyParams = new JSONObject();
			final JSONArray actions = new JSONArray();
			final JSONObject actionsElement = new JSONObject();
			final JSONObject args = new JSONObject();
			verifyParams.put("uid", AppConfig.userId);
			verifyParams.put("sid", "-1");
			verifyParams.put("actions", actions);
			verifyParams.put("mbl", "android");
			verifyParams.put("imei", AppConfig.imei);
			verifyParams.put("ua", DeviceUtil.getDeviceModel());
			verifyParams.put("ver", "3602");
			verifyParams.put("product_id", "YOUR_PRODUCT_ID");
			verifyParams.put("channel", DeviceUtil.getInstance().getChannel(
					context));
			verifyParams.put("sub_channel", DeviceUtil.getInstance()
					.getSubChannel(context));
			verifyParams.put("resolution", DeviceUtil.getScreenMinSide() + ","
					+ DeviceUtil.getScreenMaxSide());
			// actionsElement goes into the array before its fields are set. The array holds the
			// same object and serialization only happens at toString below, so the later puts
			// still appear in the request.
			actions.put(actionsElement);
			actionsElement.put("m", "config");
			actionsElement.put("a", "chk_android_pic_update");
			actionsElement.put("args", args);
			args.put("ver", "3602");
			args.put("mbl", "android");
			args.put("name", context.getString(R.string.app_name));
			final String params = DeviceUtil.buildVerifiedParams(verifyParams
					.toString());
			final String url = "http://da.examplepic.example/core/entry?" + params;
			final HttpGet getHttpRequest = new HttpGet(url);
			getHttpRequest.setHeader("Connection", "close");
			getHttpRequest.setHeader("examplepic", "eclipse|sns");
			getHttpRequest.setHeader("Accept-Encoding", "identity");
			getHttpRequest.setHeader("User-Agent", "android");
			ba = NetworkUtil.executeGet(getHttpRequest);
			// Throwing on null routes the failure to the catch. On any failure the method returns
			// null, so callers must check the result.
			if (ba == null) {
				throw new Exception();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return ba;
	}
}
