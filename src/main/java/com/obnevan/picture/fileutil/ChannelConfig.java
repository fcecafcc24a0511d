/*
 * Provides three kinds of channel and category data: a fixed list of eight picture categories, a
 * filter that keeps only channel-keyed map entries matching a fixed set of channel names, and a
 * remote check of whether a channel switch is turned on. The list and the filter are pure
 * in-memory work. The switch check builds a signed GET request from AppConfig.userId and
 * DeviceUtil channel data, sends it through NetworkUtil.executeGet and reads a small JSON status
 * reply.
 */
package com.obnevan.picture.fileutil;

import android.content.Context;
import android.util.Log;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelConfig {

	/**
	 * filterByChannel matches these names by prefix: a map key is kept when some entry here starts
	 * with it.
	 */
	static String[] channelNames = { "千尺精选", "休闲圈", "治愈圈", "好摄圈", "视觉圈",
			"新闻圈", "时尚圈", "生活圈" };

	static String[] categoryNames = { "千尺精选", "壁纸", "插画", "动漫", "创意", "童真", "宠物",
			"风景", "摄影", "美食", "唯美婚纱吧", "街拍", "汽车", "体育", "艺术品收藏吧", "环球时尚家居吧",
			"悸动歌词吧", "横屏壁纸", "星座", "Fashion发型吧" };

	/**
	 * Returns a new list of eight fixed entries in the order they are added below, not sorted by
	 * their order field. Each entry has an action of type 1, a title, an order number, an id in
	 * action.packageName and an image address in text.
	 */
	public static ArrayList getCategories() {
		final ArrayList result = new ArrayList();
		final ItemSetting category1 = new ItemSetting();
		final ItemSetting category2 = new ItemSetting();
		final ItemSetting category3 = new ItemSetting();
		final ItemSetting category4 = new ItemSetting();
		final ItemSetting category5 = new ItemSetting();
		final ItemSetting category6 = new ItemSetting();
		final ItemSetting category7 = new ItemSetting();
		final ItemSetting category8 = new ItemSetting();

		// Each action is created before its type, and later its packageName, are assigned through
		// category.action.
		category1.action = new ParsedAction();
		category1.action.type = 1;
		category2.action = new ParsedAction();
		category2.action.type = 1;
		category3.action = new ParsedAction();
		category3.action.type = 1;
		category4.action = new ParsedAction();
		category4.action.type = 1;
		category5.action = new ParsedAction();
		category5.action.type = 1;
		category6.action = new ParsedAction();
		category6.action.type = 1;
		category7.action = new ParsedAction();
		category7.action.type = 1;
		category8.action = new ParsedAction();
		category8.action.type = 1;

		category1.title = "插画 Drawing";
		category1.order = 3564;
		category1.action.packageName = "504708fe991b0f517100085f";
		category1.text = "http://file.examplepic.example/mogilefs/pictures/server"
				+ "/weiboaccount/sinawb/1348477639.67";
		category2.title = "壁纸 Wallpaper";
		category2.order = 4863;
		category2.action.packageName = "50061afd04b4384d980000c8";
		category2.text = "http://file.examplepic.example/mogilefs/pictures/server"
				+ "/weiboaccount/sinawb/1348900609.12";
		category3.title = "童真 Baby";
		category3.order = 3524;
		category3.action.packageName = "50470500991b0f4e58003393";
		category3.text = "http://file.examplepic.example/mogilefs/pictures/server"
				+ "/weiboaccount/sinawb/1348900995.85";
		category4.title = "宠物 Pet";
		category4.order = 5573;
		category4.action.packageName = "5007b64604b4387f2b000bfc";
		category4.text = "http://file.examplepic.example/mogilefs/pictures/server"
				+ "/weiboaccount/sinawb/1349936412.31";
		category5.title = "创意 Creative";
		category5.order = 3613;
		category5.action.packageName = "5007b5c104b4387f2b000be1";
		category5.text = "http://file.examplepic.example/mogilefs/pictures/server"
				+ "/weiboaccount/sinawb/1349684298.37";
		category6.title = "摄影 Camer";
		category6.order = 2489;
		category6.action.packageName = "500e56e404b438616600095a";
		category6.text = "http://file.examplepic.example/mogilefs/pictures/server"
				+ "/weiboaccount/sinawb/1348213374.23";
		category7.title = "风景 Scenery";
		category7.order = 3825;
		category7.action.packageName = "5007cf4a04b4387f2b001ccb";
		category7.text = "http://file.examplepic.example/mogilefs/pictures/server"
				+ "/weiboaccount/sinawb/1348213343.5";
		category8.title = "横屏壁纸 wallpaper";
		category8.order = 4596;
		category8.action.packageName = "50599393991b0f748b01127f";
		category8.text = "http://file.examplepic.example/mogilefs/pictures/server"
				+ "/weiboaccount/sinawb/1349936274.92";

		result.add(category1);
		result.add(category2);
		result.add(category3);
		result.add(category4);
		result.add(category5);
		result.add(category6);
		result.add(category7);
		result.add(category8);
		return result;
	}

	/**
	 * Returns the very list it is given, without copying, so changes to the result also change the
	 * map value it came from.
	 */
	public static ArrayList asList(final ArrayList categories) {
		return categories;
	}

	/**
	 * Builds a new map that keeps the input map's key order and holds only the keys that prefix at
	 * least one channel name. A key that prefixes several names is put again with the same value,
	 * so it still appears once.
	 */
	public static LinkedHashMap filterByChannel(final LinkedHashMap mapCategories) {
		final LinkedHashMap categories = new LinkedHashMap();
		final Set<String> channels = mapCategories.keySet();
		for (final String channel : channels) {
			for (final String channelName : channelNames) {
				if (channelName.startsWith(channel)) {
					categories.put(channel, asList((ArrayList) mapCategories
							.get(channel)));
				}
			}

		}
		return categories;
	}

	/**
	 * Returns true only when a reply arrives, its status is "ok" and data parses to the integer 1.
	 * For example, data "1" gives true, while "0" or "2" gives false. Non-numeric data throws
	 * NumberFormatException, which the generic catch swallows, so the result stays false.
	 */
	public static boolean isChannelSwitchOn(final Context context) {
		boolean result = false;
		try {
			// The same request time feeds both the signature and the requesttime parameter, so the
			// two values stay paired.
			final long requestTime = System.currentTimeMillis();
			final String signature = DeviceUtil.md5(requestTime);
			final StringBuilder sb = new StringBuilder();
			sb.append("http://view.pic.examplepic.example/picture/picture/")
					.append("channel_swith/get_swith_channel");
			// did is AppConfig.userId, which initUserId loads from preferences and
			// RegisterUserThread may replace. It can be the empty string if nothing was saved yet.
			sb.append("?did=").append(URLEncoder.encode(AppConfig.userId));
			sb.append("&productid=").append(URLEncoder.encode("YOUR_PRODUCT_ID"));
			sb.append("&channel=").append(
					URLEncoder.encode(DeviceUtil.getInstance().getChannel(
							context)));
			sb.append("&subchannel=").append(
					URLEncoder.encode(DeviceUtil.getInstance().getSubChannel(
							context)));
			sb.append("&clientversion=").append(URLEncoder.encode("3602"));
			sb.append("&signature=").append(URLEncoder.encode(signature));
			sb.append("&requesttime=").append(
					URLEncoder.encode(requestTime + ""));
			sb.append("&appkey=").append(URLEncoder.encode("YOUR_APP_KEY"));
			sb.append("&appsecret=").append(URLEncoder.encode("YOUR_APP_SECRET"));
			final String url = sb.toString();
			final HttpGet getHttpRequest = new HttpGet(url);
			// The call blocks until the reply arrives, and a null result leaves the answer false.
			final byte[] ba = NetworkUtil.executeGet(getHttpRequest);
			if (ba != null) {
				final String response = new String(ba);
				final JSONObject json = new JSONObject(response);
				if (json != null) {
					final String status = json.optString("status");
					if (status != null && status.equals("ok")) {
						// Integer.valueOf throws on empty or non-numeric data, and that exception
						// is caught below.
						final int data = Integer.valueOf(json.optString("data"));
						if (data != 0) {
							if (data == 1) {
								result = true;
							}
						}
					}
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		Log.d("DDAI", "result="+result);
		return result;
	}
}
