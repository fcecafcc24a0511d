/*
 * Fetches one push message over HTTPS and turns the JSON reply into an ItemDetail. It also keeps
 * the push bookkeeping in the default SharedPreferences: the fetch time, the success time and a
 * shown flag per id. The enum keeps no fields, so every call reads or writes preferences directly.
 * Network errors and JSON errors propagate to the caller.
 */
package com.obnevan.picture.push;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.model.ItemDetail;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public enum PushManager {
    INSTANCE;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private String buildQueryParams(Context context) {
        StringBuilder sb = new StringBuilder();

        long requestTime = System.currentTimeMillis();
        // The signature is derived from the request time, and both values go into the same query.
        String signature = DeviceUtil.md5(requestTime);

        // Every parameter begins with '&', so the query after '?' also starts with '&'.
        sb.append("&did=").append(AppConfig.userId)
                .append("&productid=").append(61)
                .append("&channel=").append(DeviceUtil.getInstance().getChannel(context))
                .append("&subchannel=").append(DeviceUtil.getInstance().getSubChannel(context))
                .append("&clientversion=").append(3602)
                .append("&signature=").append(signature)
                .append("&requesttime=").append(String.valueOf(requestTime))
                .append("&appkey=").append("YOUR_APP_KEY")
                .append("&appsecret=").append("YOUR_APP_SECRET");

        return sb.toString();
    }

    public ItemDetail fetchPushContent(Context context) throws IOException, JSONException {
        String url = "https://api.example/push/comments/get_push_content?" + buildQueryParams(context);

        // Below API 8, HTTP keep-alive is switched off for the whole process before the connection
        // opens.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
        // only the address is logged, the query carries the signature and app secret
        Log.d("PUSH", "PM: " + url.substring(0, url.indexOf('?') + 1));

        URL u = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
        // The 20-second connect and read timeouts throw on expiry; PushFetchThread catches that.
        urlConnection.setConnectTimeout(1000 * 20);
        urlConnection.setReadTimeout(1000 * 20);

        InputStream instream = null;

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int len;
        try {
            instream = urlConnection.getInputStream();
            while ((len = instream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            if (instream != null) {
                instream.close();
            }
            urlConnection.disconnect();
        }

        // The bytes are decoded with the platform default charset.
        String result = outStream.toString();
        Log.d("PUSH", "PM: " + result);

        outStream.flush();
        outStream.close();

        // An empty body yields null, so the service stops without notifying.
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        JSONObject jsonObj = null;
        jsonObj = new JSONObject(result);

        if (jsonObj == null) {
            return null;
        }

        String status = jsonObj.optString("status");

        // Any status other than exactly "ok" yields null.
        if (status == null || !status.equals("ok")) {
            return null;
        }

        ItemDetail itemDetail = new ItemDetail();
        JSONObject dataJson = jsonObj.optJSONObject("data");
        itemDetail.id = dataJson.optString("id");

        String pushContent = dataJson.optString("content");
        // data.content is itself a JSON string and is parsed a second time. For example,
        // {"status":"ok","data":{"id":"9","content":"{\"action\":1,\"url\":\"...\"}"}} gives an
        // item with action 1 and that url.
        JSONObject contentJson = new JSONObject(pushContent);

        // A missing action reads as 0, which MessageService treats like 2 and opens the home page.
        int action = contentJson.optInt("action");
        itemDetail.action = action;

        itemDetail.title = contentJson.optString("title");
        itemDetail.content = contentJson.optString("content");

        switch (action) {
            case 1:
                itemDetail.url = contentJson.optString("url");
                break;
            case 3:
                // For action 3 the album fields go into an ItemSetting: the name into title, the
                // cover into text, and the album id into a ParsedAction of type 1. That setting is
                // the extra handed to the thumbnails activity.
                ItemSetting weiboItem = new ItemSetting();
                weiboItem.title = contentJson.optString("album_name");
                weiboItem.text = contentJson.optString("album_cover");
                ParsedAction parsedAction = new ParsedAction();
                parsedAction.type = 1;
                parsedAction.packageName = contentJson.optString("album_id");
                weiboItem.action = parsedAction;
                itemDetail.weiboItem = weiboItem;
                break;
        }

        return itemDetail;
    }

    public void saveGetTime(long getTime, Context context) {
        // commit writes synchronously; this is called on the fetch thread.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("PREF_GET_TIME", getTime).commit();
    }

    public void setFlag(String id, Context context) {
        // The raw item id is the preference key, in the same default preferences as the time keys.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(id, true).commit();
    }

    public long getGetTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("PREF_GET_TIME", 0);
    }

    public void saveSuccessTime(long successTime, Context context) {
        // getSuccessTime reads this exact key string, so the two must change together.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("PREF_SUCESS_TIME", successTime).commit();
    }

    public boolean getFlag(String id, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(id, false);
    }

    public long getSuccessTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("PREF_SUCESS_TIME", 0);
    }
}
