/*
 * Wraps the picture service's HTTP endpoints and turns their JSON replies into the app's model
 * objects: picture items, columns and users, comments, apps, ads and new-picture counts. Every
 * request carries the same set of device and client fields, added either as POST pairs by
 * addCommonParams or as a query string by buildCommonParams or inline code; the signature and
 * requesttime fields come from one shared timestamp. A reply is handled only when its "status" is
 * "ok"; several methods turn an "err" reply with a "msg" object into a WeiboApiException. Checked
 * exceptions from networking and parsing are rethrown unchecked through sneakyThrow, so callers
 * see them without declaring them.
 */
package com.obnevan.picture.modules.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.common.model.PictureInfo;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.fileutil.NetworkUtil;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.model.Record;
import com.obnevan.picture.model.SettingsData;
import com.obnevan.picture.model.VersionInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboApi {
	/**
	 * Created lazily by getInstance; the object holds no other state, so one shared instance
	 * serves every caller.
	 */
	private static WeiboApi instance = null;

	private WeiboApi() {
	}

	/**
	 * Maps one JSON entry to an ItemSetting with a ParsedAction: type 1 reads a column entry and
	 * puts its id in packageName, type 2 reads a user entry and puts its uid in targetUrl. Any
	 * other type returns an empty ItemSetting whose action is left unset.
	 */
	private ItemSetting parseColumn(JSONObject _obj, int _type) {
		ItemSetting item = new ItemSetting();
		ParsedAction ch = new ParsedAction();
		switch (_type) {
		case 1:
			item.title = _obj.optString("column");
			item.order = _obj.optInt("followers");
			item.text = _obj.optString("pic_mainpage");
			ch.type = 1;
			ch.packageName = _obj.optString("id");
			item.action = ch;
			break;
		case 2:
			item.title = _obj.optString("screen_name");
			item.order = _obj.optInt("followers_count");
			item.text = _obj.optString("photo180");
			ch.type = 2;
			ch.targetUrl = _obj.optString("uid");
			item.action = ch;
			break;
		default:
			break;
		}

		return item;
	}

	/**
	 * Builds a PictureItem from one picture entry, plus a nested ItemSetting of type 3 for the
	 * poster, whose action is of type 2.
	 */
	private PictureItem parseWeiboPic(JSONObject _obj) {
		PictureItem item = new PictureItem();
		item.id = _obj.optString("id");
		item.text = _obj.optString("text");
		item.highUrl = _obj.optString("furl");
		item.gifUrl = _obj.optString("ourl");
		item.lowUrl = _obj.optString("wurl");
		item.thumbUrl = _obj.optString("surl");
		item.weiboId = _obj.optString("weibo_id");
		// optString returns "" for a missing key, so an entry with no "ourl" takes all four URLs
		// from "murl"; for example, an entry holding only murl=X ends with highUrl, gifUrl, lowUrl
		// and thumbUrl all equal to X.
		if (TextUtils.isEmpty(item.gifUrl)) {
			item.highUrl = _obj.optString("murl");
			item.gifUrl = item.highUrl;
			item.lowUrl = item.highUrl;
			item.thumbUrl = item.highUrl;
		}
		item.time = _obj.optString("create_at");
		String soundText = _obj.optString("sound_description");
		// A voice attachment exists only when "sound_description" is non-empty; its text is kept
		// as the record path. A missing duration becomes 0, and a non-numeric one makes
		// Integer.valueOf throw NumberFormatException.
		if (!TextUtils.isEmpty(soundText)) {
			String duration_string = _obj.optString("duration");
			int duration = TextUtils.isEmpty(duration_string) ? 0 : Integer.valueOf(duration_string);
			Record record = new Record();
			record.path = soundText;
			record.seconds = duration;
			item.voice = record;
		}
		item.shareUrl = _obj.optString("middle_page");
		ItemSetting column = new ItemSetting();
		column.text = _obj.optString("photo180");
		column.title = _obj.optString("screen_name");
		column.type = 3;

		ParsedAction ch = new ParsedAction();
		ch.targetUrl = _obj.optString("wb_uid");
		// The poster id is read from "wb_uid" first and from "weibo_uid" only when the first key
		// is absent or empty.
		if (TextUtils.isEmpty(ch.targetUrl)) {
			ch.targetUrl = _obj.optString("weibo_uid");
		}
		ch.type = 2;
		column.action = ch;
		item.itemSetting = column;
		return item;
	}

	/**
	 * synchronized, so that two threads calling it first at the same moment cannot create two
	 * instances.
	 */
	public static synchronized WeiboApi getInstance() {
		if (instance == null) {
			instance = new WeiboApi();
		}
		return instance;
	}

	
	/**
	 * Sends src as the body of a PUT to url + param and returns the reply body as text. Any status
	 * other than 200 returns "", which a JSON parse afterwards will reject.
	 */
	private String uploadFile(String url, String param, File src) throws ClientProtocolException, IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPut put = new HttpPut(url + param);
			FileEntity entity = new FileEntity(src, "binary/octet-stream");
			String result = "";
			put.setEntity(entity);
			HttpResponse response = httpClient.execute(put);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream inputStream = response.getEntity().getContent();
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				int len = 0;
				// Copies the reply in 1024-byte chunks until read returns -1; toString then
				// decodes the bytes with the platform default charset.
				while ((len = inputStream.read(b)) != -1) {
					outputStream.write(b, 0, len);
				}
				inputStream.close();
				result = outputStream.toString();
			}
			return result;
		} finally {
			// Runs on success and on failure alike; each call builds its own client, so shutting
			// it down here frees its connections.
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	
	/**
	 * Returns null for a null entry, so getApps can put null elements into its list when an array
	 * element is not a JSON object.
	 */
	private PictureInfo parseApp(JSONObject _ch) {
		PictureInfo info = null;
		if (_ch != null) {
			info = new PictureInfo();
			info.tag = _ch.optString("_id");
			info.author = _ch.optString("description");
			info.picUrl = _ch.optString("download_url");
			info.title = _ch.optString("name");
			info.thumbUrl = _ch.optString("picurl");
		}
		return info;
	}

	/**
	 * Shared by getAccountWeibo and getUserWeibo. Common fields come first, then the caller's
	 * _param (already starting with "&"), then vendor, count, min_wbid and page. The return is
	 * null when no data came back, an empty list when the status is not "ok", and parsed
	 * PictureItems when it is.
	 */
	private ArrayList requestWeiboList(Context _ctx, String _param, int _page, int _count, String _minWeiboId) {
		try {
			StringBuffer apiUrl = new StringBuffer("http://view.pic.example/qcpicture/qcpicture/wbcapture/wbcapture?");
			String vendor_param = "&vendor=" + URLEncoder.encode("sinawb");
			String page_size = "&count=" + _count;
			String minweibo_id_param = "&min_wbid=" + URLEncoder.encode(_minWeiboId);
			String page_param = "&page=" + _page;
			long requestTime = System.currentTimeMillis();
			// The signature is derived from the same requestTime that is sent as requesttime, so
			// the two values always come from one instant.
			String signature_string = DeviceUtil.md5(requestTime);

			apiUrl.append("&did=")
					.append(URLEncoder.encode(AppConfig.userId)).append("&productid=")
					.append(URLEncoder.encode("61")).append("&channel=")
					.append(URLEncoder.encode(DeviceUtil.getInstance().getChannel(_ctx)))
					.append("&subchannel=")
					.append(URLEncoder.encode(DeviceUtil.getInstance().getSubChannel(_ctx)))
					.append("&clientversion=")
					.append(URLEncoder.encode("3602"))
					.append("&signature=")
					.append(URLEncoder.encode(signature_string))
					.append("&requesttime=")
					.append(URLEncoder.encode(String.valueOf(requestTime)))
					.append("&appkey=").append(URLEncoder.encode("YOUR_APP_KEY"))
					.append("&appsecret=").append(URLEncoder.encode("YOUR_APP_SECRET"))
					.append(_param).append(vendor_param)
					.append(page_size).append(minweibo_id_param)
					.append(page_param);
			HttpGet get = new HttpGet(apiUrl.toString());
			byte[] data = NetworkUtil.executeGet(get);
			ArrayList result = null;
			if (data != null) {
				String str = new String(data);
				JSONObject obj = new JSONObject(str);
				if (obj != null) {
					result = new ArrayList<PictureItem>();
					String status = obj.optString("status");
					if (null != status && status.equals("ok")) {
						JSONArray array = obj.optJSONArray("data");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject ch = array.optJSONObject(i);
								if (ch != null) {
									PictureItem item = parseWeiboPic(ch);
									result.add(item);
								}
							}
						}
					}

					// An "err" status with a "msg" object becomes a WeiboApiException. The catch
					// below passes it on unchanged, while an "err" reply without "msg" returns the
					// empty list.
					if (null != status && status.equals("err")) {
						JSONObject error = obj.optJSONObject("msg");
						if (error != null) {
							String desc = error.optString("desc");
							int code = error.optInt("code");
							throw new WeiboApiException(desc, code);
						}
					}
				}
			}
			return result;
		} catch (Throwable e) {
			// The same Throwable object leaves the method. Writing "throw" lets the compiler see
			// that the method ends here.
			throw sneakyThrow(e);
		}
	}

	/**
	 * 获得某张图片下的用户评论
	 * 
	 * @param _picId
	 *            图片Id
	 * @param _sinceId
	 *            给定的comment_id，返回比对应comment_id更新的评论列表
	 * @param _maxId
	 *            获得比给定的max_id更老的评论
	 * @param _count
	 *            每页数量
	 * **/
	public CommentPage getComments(Context _ctx, String _picId, String _sinceId,
			String _maxId, int _count) {
		// The returned CommentPage is never null; its total and comments are filled in only on an
		// "ok" reply, so any other reply yields an empty page.
		try {
			CommentPage result = new CommentPage();
			HttpPost post = new HttpPost(
					"http://view.pic.example/qcpicture/qcpicture/comments/get_comments");
			ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("pic_id", _picId));
			// since_id and max_id are sent only when they are non-empty, so a first-page request
			// can pass null for both.
			if (!TextUtils.isEmpty(_sinceId)) {
				params.add(new BasicNameValuePair("since_id", _sinceId));
			}

			if (!TextUtils.isEmpty(_maxId)) {
				params.add(new BasicNameValuePair("max_id", _maxId));
			}

			params.add(new BasicNameValuePair("count", "" + _count));
			addCommonParams(params, _ctx);
			byte[] data = NetworkUtil.executePost(post, params);
			if (data != null) {
				String str = new String(data);
				JSONObject obj = new JSONObject(str);
				if (obj != null) {
					String status = obj.optString("status");
					if (null != status && status.equals("ok")) {
						ArrayList list = new ArrayList();
						JSONObject comments = obj.optJSONObject("data");
						JSONArray array = comments.optJSONArray("comments");
						result.total = comments.optInt("count");
						int size = array.length();
						for (int i = 0; i < size; i++) {
							JSONObject ch = array.getJSONObject(i);
							SettingsData action = new SettingsData();
							action.content = ch.optString("content");
							action.dingCount = ch.optInt("ding_times");
							action.screenName = ch.optString("screen_name");
							action.commentId = ch.optString("cid");
							action.createdAt = ch.optString("create_at");
							// Any comment whose type is not "text" is treated as voice: the
							// content becomes the record path, and the duration is read in the
							// same way as in parseWeiboPic.
							if (!ch.optString("type").equalsIgnoreCase("text")) {
								Record r = new Record();
								r.path = action.content;
								String duration_string = ch
										.optString("duration");
								r.seconds = TextUtils.isEmpty(duration_string) ? 0
										: Integer.valueOf(duration_string);
								action.info = r;
							}
							list.add(action);
						}

						result.comments = list;
					}
				}
			}
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns the common fields as a query fragment that starts with "&", ready to be appended
	 * after "?". Unlike requestWeiboList and getAds, it appends the values without URL encoding
	 * them.
	 */
	public String buildCommonParams(Context _ctx) {
		long requestTime = System.currentTimeMillis();
		String signature_string = DeviceUtil.md5(requestTime);
		StringBuilder builder = new StringBuilder();
		builder.append("&did=").append(AppConfig.userId)
		.append("&productid=").append("61")
		.append("&channel=").append(DeviceUtil.getInstance().getChannel(_ctx))
		.append("&subchannel=").append(DeviceUtil.getInstance().getSubChannel(_ctx))
		.append("&clientversion=").append("3602")
		.append("&signature=").append(signature_string)
		.append("&requesttime=").append(String.valueOf(requestTime))
		.append("&appkey=").append("YOUR_APP_KEY")
		.append("&appsecret=").append("YOUR_APP_SECRET");
		return builder.toString();
	}

	/**
	 * 获得系统推荐的微博用户
	 * **/
	public ArrayList getRecommendWeibo(Context _ctx, int _count,
			String _column_id) {
		// Builds column items by hand rather than through parseColumn, because the id here comes
		// from "column_id" instead of "id". The result is null when no data came back and an empty
		// list when the status is not "ok".
		try {
			HttpPost post = new HttpPost(
					"http://view.pic.example/qcpicture/qcpicture/weibo/recommend_weibo");
			ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("count", String.valueOf(_count)));
			params.add(new BasicNameValuePair("tags", _column_id));
			addCommonParams(params, _ctx);
			ArrayList result = null;
			byte[] data = NetworkUtil.executePost(post, params);
			if (data != null) {
				String str = new String(data);
				JSONObject obj = new JSONObject(str);
				if (obj != null) {
					result = new ArrayList<ItemSetting>();
					String status = obj.optString("status");
					if (status != null) {
						if (status.equals("ok")) {
							JSONArray array = obj.optJSONArray("data");
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject ch = array.optJSONObject(i);
									if (ch != null) {
										ItemSetting item = new ItemSetting();
										ParsedAction action = new ParsedAction();
										item.title = ch.optString("column");
										item.order = ch.optInt("followers");
										item.text = ch.optString("pic_mainpage");
										action.type = 1;
										action.packageName = ch.optString("column_id");
										item.action = action;
										result.add(item);
									}
								}
							}
						}
					}

				}
			}
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 按关键字模糊搜索微博用户
	 * **/
	public ArrayList fuzzySearchWeibo(Context _ctx, String _query, int _count) {
		// Unlike most methods here, the list is created only on "ok", so both a missing reply and
		// an error status return null. Each entry is read as a user through parseColumn type 2.
		try {
			HttpPost post = new HttpPost(
					"http://view.pic.example/qcpicture/qcpicture/weibo/fuzzy_search_wbacc");
			ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("keyword", _query));
			params.add(new BasicNameValuePair("count", String.valueOf(_count)));
			// 添加公共参数
			addCommonParams(params, _ctx);
			byte[] data = NetworkUtil.executePost(post, params);
			ArrayList result = null;
			if (data != null) {
				String str = new String(data);
				JSONObject obj = new JSONObject(str);
				if (obj != null) {
					String status = obj.optString("status");
					if (status != null && status.equals("ok")) {
						result = new ArrayList<ItemSetting>();
						JSONArray array = obj.optJSONArray("data");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject ch = array.optJSONObject(i);
								if (ch != null) {
									ItemSetting item = parseColumn(ch, 2);
									result.add(item);
								}
							}
						}
					}
				}

			}
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 获得频道下的微图
	 * **/
	public ArrayList getChannelPics(Context _ctx, String _columnId, int _page,
			int _count, String _minWeiboId) {
		// Parameters are appended without encoding; the common fields from buildCommonParams go
		// last.
		try {
			StringBuilder builder = new StringBuilder(
					"http://view.pic.example/qcpicture/qcpicture/qcapi/channel?");
			builder.append("&column_id=").append(_columnId)
			.append("&preview=").append(AppConfig.preview)
			.append("&resolution=").append(AppConfig.resolution)
			.append("&page=").append(_page)
			.append("&count=").append(_count)
			.append("&min_wbid=").append(_minWeiboId)
			.append(buildCommonParams(_ctx));
			HttpGet get = new HttpGet(builder.toString());
			ArrayList items = null;
			byte[] data = NetworkUtil.executeGet(get);
			if (data != null) {
				String str = new String(data);
				JSONObject obj = new JSONObject(str);
				if (obj != null) {
					items = new ArrayList();
					String status = obj.optString("status");
					if (null != status && status.equals("ok")) {
						JSONArray array = obj.optJSONArray("data");
						// An "ok" reply whose "data" is missing or empty throws WeiboApiException
						// with an empty description and code 45004, so callers can tell "no
						// pictures" apart from a failed request, which returns null.
						if (array != null && array.length() > 0) {
							int len = array.length();
							for (int i = 0; i < len; i++) {
								JSONObject ch = array.optJSONObject(i);
								if (ch != null) {
									items.add(parseWeiboPic(ch));
								}
							}
						}else{
							throw new WeiboApiException("", 45004);
						}
					}

					if (null != status && status.equals("err")) {
						JSONObject error = obj.optJSONObject("msg");
						if (error != null) {
							String desc = error.optString("desc");
							int code = error.optInt("code");
							throw new WeiboApiException(desc, code);
						}
					}
				}
			}
			return items;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 获得微博用户的微图
	 * **/
	public ArrayList getAccountWeibo(Context _ctx, String _name,
			String _password, int _page, int _count, String _minWeiboId) {
		// The account name and password are URL-encoded and passed on as the extra query fragment
		// of requestWeiboList.
		StringBuilder builder = new StringBuilder("&account_name=")
				.append(URLEncoder.encode(_name)).append("&password=")
				.append(URLEncoder.encode(_password));
		return requestWeiboList(_ctx, builder.toString(), _page, _count,
				_minWeiboId);
	}

	/**
	 * _data maps column id to picture id. Each entry becomes {"column_id":key,"pic_id":value} in a
	 * JSON array; for example, a map {"7":"a1"} becomes [{"column_id":"7","pic_id":"a1"}]. HashMap
	 * iteration fixes the array order, and the array is sent UTF-8 encoded as the column_id
	 * parameter.
	 */
	public HashMap getNewPicCount(Context _ctx, HashMap _data) {
		try {
			Set keys = _data.keySet();
			JSONArray array = new JSONArray();
			for (String key : (Set<String>) keys) {
				JSONObject ch = new JSONObject();
				ch.put("column_id", key);
				ch.put("pic_id", _data.get(key));
				array.put(ch);
			}
			StringBuilder builder = new StringBuilder(
					"http://view.pic.example/qcpicture/qcpicture/qcapi/get_newpic_count?");
			builder.append("&column_id=")
			.append(URLEncoder.encode(array.toString(), "UTF-8"))
			.append(buildCommonParams(_ctx));
			HttpGet get = new HttpGet(builder.toString());
			HashMap items = null;
			byte[] data = NetworkUtil.executeGet(get);
			if (data != null) {
				String str = new String(data);
				JSONObject obj = new JSONObject(str);
				if (obj != null) {
					String status = obj.optString("status");
					if (null != status && status.equals("ok")) {
						items = new HashMap();
						// "data" is read as text and parsed again, so a reply without "data" gives
						// new JSONArray(""), which throws JSONException. The returned map holds
						// column id to count, and a repeated column_id keeps the last count.
						JSONArray _array = new JSONArray(obj.optString("data"));
						if (_array != null) {
							int len = _array.length();
							for (int i = 0; i < len; i++) {
								JSONObject ch = _array.optJSONObject(i);
								items.put(ch.optString("column_id"), ch.optInt("count"));
							}
						}
					}
				}
			}
			return items;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 添加公共参数
	 * 
	 * **/
	public void addCommonParams(ArrayList _params, Context _ctx) {
		// A null list is ignored. Otherwise nine pairs are appended after whatever the caller
		// already added, so the call comes last in each request.
		if (_params != null) {
			_params.add(new BasicNameValuePair("did", AppConfig.userId));
			_params.add(new BasicNameValuePair("productid", "61"));
			_params.add(new BasicNameValuePair("channel", DeviceUtil.getInstance()
					.getChannel(_ctx)));
			_params.add(new BasicNameValuePair("subchannel", DeviceUtil
					.getInstance().getSubChannel(_ctx)));
			_params.add(new BasicNameValuePair("clientversion", "3602"));
			long requestTime = System.currentTimeMillis();
			String md5 = DeviceUtil.md5(requestTime);
			_params.add(new BasicNameValuePair("signature", md5));
			_params.add(new BasicNameValuePair("requesttime", String
					.valueOf(requestTime)));
			_params.add(new BasicNameValuePair("appkey", "YOUR_APP_KEY"));
			_params.add(new BasicNameValuePair("appsecret", "YOUR_APP_SECRET"));
		}
	}

	/**
	 * 点赞评论
	 * **/
	public boolean dingComment(Context _ctx, String _cid) {
		try {
			HttpPost post = new HttpPost(
					"http://view.pic.example/qcpicture/qcpicture/comments/ding");
			ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("cid", _cid));
			addCommonParams(params, _ctx);
			byte[] data = NetworkUtil.executePost(post, params);
			// True only for an "ok" reply. A missing reply returns false, while network or parse
			// errors are rethrown.
			boolean result = false;
			if (data != null) {
				String str = new String(data);
				JSONObject obj = new JSONObject(str);
				if (obj != null) {
					String status = obj.optString("status");
					if (null != status && status.equals("ok")) {
						result = true;
					}
				}
			}
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/***
	 * 发表评论
	 * ***/
	public boolean postComment(Context _ctx, String _picId,
			String _commentContent, String _uid, String _screenName,
			String _picUrl) {
		try {
			StringBuilder builder = new StringBuilder(
					"http://view.pic.example/qcpicture/qcpicture/comments/comment?");
			// Only the content, screen name and profile URL are encoded as UTF-8; pic_id and uid
			// are appended as they are. type, attribute and parent_cid are fixed at "text", "0"
			// and "-1".
			builder.append("&pic_id=").append(_picId).append("&content=")
					.append(URLEncoder.encode(_commentContent, "UTF-8"))
					.append("&u_screen_name=")
					.append(URLEncoder.encode(_screenName, "UTF-8"))
					.append("&uid=").append(_uid).append("&uprofile_image_url=")
					.append(URLEncoder.encode(_picUrl, "UTF-8")).append("&type=").append("text")
					.append("&attribute=").append("0").append("&parent_cid=")
					.append("-1").append(buildCommonParams(_ctx));
			HttpGet get = new HttpGet(builder.toString());
			byte[] data = NetworkUtil.executeGet(get);
			boolean result = false;
			if (data != null) {
				String str = new String(data);
				JSONObject obj = new JSONObject(str);
				if (obj != null) {
					String status = obj.optString("status");
					if (null != status && status.equals("ok")) {
						result = true;
					}
				}
			}
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Sends a voice comment file and returns true only for an "ok" reply. A missing file returns
	 * false without any request being made.
	 */
	public boolean uploadCommentWithFile(String _path, String _picId, String _uid,
			String _picUrl, String _screenName, long _duration) {
		boolean result = false;
		File file = new File(_path);
		if (file.exists()) {
			try {
				// Only the query string is built here; uploadFile puts the host and port in front
				// of it. parent_cid and attribute are sent with empty values.
				StringBuilder builder = new StringBuilder("/qcpicture/comments/comment?");
				builder.append("file_name=").append(URLEncoder.encode(file.getName(), "UTF-8"))
				.append("&file_bytes=").append(file.length())
				.append("&pic_id=").append(_picId)
				.append("&parent_cid=")
				.append("&uid=").append(_uid)
				.append("&uprofile_image_url=").append(URLEncoder.encode(_picUrl, "UTF-8"))
				.append("&screen_name=")
				.append(URLEncoder.encode(_screenName, "UTF-8"))
				.append("&attribute=")
				.append("&duration=").append(_duration);
				String reply = uploadFile("http://view.pic.example:1255", builder.toString(),
						file);
				// When uploadFile returns "" for a non-200 status, new JSONObject("") throws
				// JSONException. That is caught below, so the method returns false.
				result = "ok".equals(new JSONObject(reply).optString("status"));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 推荐应用
	 * **/
	public ArrayList getApps(Context _ctx){
		// Sends only the common fields. "data" is parsed again from text, so a missing key throws
		// JSONException; on "ok", every array element is added, including null entries from
		// parseApp.
		try {
			HttpPost post = new HttpPost("http://view.pic.example/qcpicture/qcpicture/qcapi/get_apps_productid");
			ArrayList params = new ArrayList();
			addCommonParams(params, _ctx);
			ArrayList result = null;
			byte[] data = NetworkUtil.executePost(post, params);
			if (data != null) {
				String str = new String(data);
				JSONObject obj = new JSONObject(str);
				if (obj != null) {
					result = new ArrayList<PictureInfo>();
					String status = obj.optString("status");
					if (status != null) {
						if (status.equals("ok")) {
							JSONArray array = new JSONArray(obj.optString("data"));
							if (array != null) {
								int len = array.length();
								for (int i = 0; i < len; i++) {
									JSONObject ch = array.optJSONObject(i);
									result.add(parseApp(ch));
								}
							}
						}
					}

				}
			}
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 获得微博用户的微图
	 * **/
	public ArrayList getUserWeibo(Context _ctx, String uid, int page, int count,
			String wbid) {
		// uid is URL-encoded with the platform default encoding and passed to requestWeiboList as
		// its extra fragment.
		StringBuilder builder = new StringBuilder("&uid=").append(
				URLEncoder.encode(uid));
		return requestWeiboList(_ctx, builder.toString(), page, count, wbid);
	}

	/**
	 * 获得频道列表
	 * **/
	public ColumnGroups getColumns(Context _ctx) {
		try {
			// Always returned non-null; albums and albumIds stay unset unless the reply is "ok"
			// and has a "data" array.
			ColumnGroups result = new ColumnGroups();
			StringBuilder builder = new StringBuilder("http://view.pic.example/qcpicture/qcpicture/weibo/get_columns?");
			builder.append(buildCommonParams(_ctx));
			HttpGet get = new HttpGet(builder.toString());
			byte[] data = NetworkUtil.executeGet(get);
			if (null != data) {
				String str = new String(data);
				JSONObject objs = new JSONObject(str);
				if (null != objs) {
					String status = objs.optString("status");
					if (null != status && status.equals("ok")) {
						JSONArray array = objs.optJSONArray("data");
						if (null != array) {
							// A LinkedHashMap keeps the categories in reply order. ids collects
							// every column id across all categories in the same order, so a
							// repeated category name replaces its map entry while ids keeps both
							// sets of ids.
							LinkedHashMap map = new LinkedHashMap();
							ArrayList ids = new ArrayList();
							int len = array.length();
							for (int i = 0; i < len; i++) {
								JSONObject obj = array.optJSONObject(i);
								String key = obj.optString("category");
								ArrayList list = new ArrayList();
								JSONArray columnArray = obj.optJSONArray("columns");
								int leng = columnArray.length();
								for (int j = 0; j < leng; j++) {
									JSONObject o = columnArray.optJSONObject(j);
									ItemSetting item = new ItemSetting();
									item.title = o.optString("column");
									item.text = o.optString("pic_mainpage");
									item.action = new ParsedAction();
									item.action.type = 1;
									item.action.packageName = o.optString("id");
									ids.add(item.action.packageName);
									list.add(item);
								}
								map.put(key, list);
							}
							result.albums = map;
							result.albumIds = ids;
						}
					}

					if (null != status && status.equals("err")) {
						JSONObject error = objs.optJSONObject("msg");
						if (error != null) {
							String desc = error.optString("desc");
							int code = error.optInt("code");
							throw new WeiboApiException(desc, code);
						}
					}

				}
			}
			
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public ArrayList getAds(Context _ctx) {
		try {
			// Builds the same common fields as requestWeiboList, encoded the same way, plus a
			// platform field, as one concatenated URL.
			long requestTime = System.currentTimeMillis();
			String signature_string = DeviceUtil.md5(requestTime);
			String params = "http://view.pic.example/qcpicture/qcpicture/statistc/get_ads?"
					+
					"&platform=" + URLEncoder.encode("ANDROID")
					+ "&did=" + URLEncoder.encode(AppConfig.userId)
					+ "&productid=" + URLEncoder.encode("61")
					+ "&channel=" + URLEncoder.encode(DeviceUtil.getInstance().getChannel(
							_ctx))
					+ "&subchannel=" + URLEncoder.encode(DeviceUtil.getInstance().getSubChannel(
									_ctx))
					+ "&clientversion=" + URLEncoder.encode("3602")
					+ "&signature=" + URLEncoder.encode(signature_string)
					+ "&requesttime="
					+ URLEncoder.encode(String.valueOf(requestTime))
					+ "&appkey=" + URLEncoder.encode("YOUR_APP_KEY") + "&appsecret="
					+ URLEncoder.encode("YOUR_APP_SECRET");
			HttpGet get = new HttpGet(params);
			byte[] data = NetworkUtil.executeGet(get);
			ArrayList result = null;
			if (data != null) {
				String str = new String(data);
				JSONObject objs = new JSONObject(str);
				if (objs != null) {
					// Each ad entry fills a VersionInfo; the ad's "seq" value is stored in
					// versionCode. A null data reply returns null and a non-"ok" reply returns an
					// empty list.
					result = new ArrayList<VersionInfo>();
					String status = objs.optString("status");
					if (status != null && status.equals("ok")) {
						JSONArray array = objs.optJSONArray("data");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								VersionInfo item = new VersionInfo();
								JSONObject aObj = array.optJSONObject(i);
								if (aObj != null) {
									item.adId = aObj.optString("ad_id");
									item.versionCode = aObj.optString("seq");
									item.title = aObj.optString("ad_name");
									item.imageUrl = aObj.optString("ad_image");
									item.adPiece = aObj.optString("ad_piece");
									item.adUrl = aObj.optString("ad_url");
									item.platform = aObj.optString("platform");
									result.add(item);
								}
							}
						}
					}

				}
			}
			
			return result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 抛出受检异常而无需在方法上声明
	 * **/
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable _thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the cast is unchecked and the
		// checked exception is thrown as is. The declared return type only lets callers write
		// "throw sneakyThrow(e)".
		throw (T) _thrown;
	}
}
