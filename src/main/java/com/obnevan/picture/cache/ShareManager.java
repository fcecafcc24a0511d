/*
 * Acts as one shared entry point for the app's account, sharing, album and picture features. Most
 * public methods start a new thread running a task that is given this instance, and results come
 * back through the listener passed in. The context stored by getInstance is read both by those
 * tasks and by the helpers here, so getInstance has to run first. The package-level helpers
 * (timeline conversion, key ordering, relogin, cached views, advertise download) run on the
 * caller's thread. recordAction queues encoded action strings in actionLog and hands a statistics
 * task to the thread pool.
 */
package com.obnevan.picture.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.common.LoadListener;
import com.obnevan.picture.common.StatusListener;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.model.SelectableItem;
import com.obnevan.picture.modules.homepage.DownloadObserver;
import com.obnevan.picture.modules.weibo.SquareListener;
import com.obnevan.picture.modules.weibo.WeiboShareTarget;
import com.obnevan.picture.modules.weibo.sinaserver.model.PagingParams;
import com.obnevan.picture.modules.weibo.sinaserver.model.Status;
import com.obnevan.picture.modules.weibo.sinaserver.model.User;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public enum ShareManager {
    INSTANCE;
    Context context;
    /**
     * Holds URL-encoded strings such as share:1 or shareTimes:3 added by recordAction. Additions
     * happen while holding this list's own lock.
     */
    ArrayList<String> actionLog = new ArrayList<String>();
    int lastDuration = -1;
    /**
     * Holds the highUrl of each picture passed to saveToFavorites, so a repeat request for the
     * same URL completes at once instead of starting another download.
     */
    ArrayList pendingKeys = new ArrayList();
    /**
     * The pool has twice as many threads as there are processors, for example 8 on 4 cores. Only
     * recordAction uses it, while every other request here starts its own thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    /**
     * Told by reloginIfNeeded about missing credentials or a failed login; it is skipped while
     * null.
     */
    private ReloginListener loginListener;

    /**
     * Overwrites the shared context on every call, so the latest caller's context is the one every
     * task reads from then on.
     */
    public static ShareManager getInstance(Context context) {
        ShareManager.INSTANCE.context = context;
        return ShareManager.INSTANCE;
    }


    /**
     * Fetches one page of the friends timeline and turns each usable status into a PictureItem. A
     * status is skipped if it has a zero id, no user, a zero user id, or an empty thumbnail, large
     * or middle URL. A null page gives an empty list.
     */
    ArrayList loadTimelineItems(PagingParams pagingParams) {
        ArrayList content = new ArrayList();
        List sinaStatuses = WeiboClient.getInstance(context).getFriendsTimeline(pagingParams);
        if (sinaStatuses != null) {
            Iterator it = sinaStatuses.iterator();

            while (it.hasNext()) {
                Status s = (Status) it.next();
                if (s.getId() != 0
                        && s.getUser() != null
                        && s.getUser().getId() != 0
                        && !TextUtils.isEmpty(s.getThumbnailUrl()) && !TextUtils.isEmpty(s.getLargeUrl()) && !TextUtils.isEmpty(s.getMiddleUrl())) {
                    PictureItem pictureItem = new PictureItem();
                    pictureItem.text = s.getText();
                    pictureItem.lowUrl = s.getMiddleUrl();
                    pictureItem.highUrl = s.getLargeUrl();
                    // The middle image is displayed and the large image is saved.
                    // The thumbnail fills the grid. As for a channel picture without an original,
                    // the large image stands for it (the enlarge screen finds a picture's views by it).
                    pictureItem.thumbUrl = s.getThumbnailUrl();
                    pictureItem.gifUrl = pictureItem.highUrl;
                    pictureItem.time = s.createdAt;
                    pictureItem.weiboId = new StringBuilder(String.valueOf(s.getId())).toString();
                    ItemSetting itemSetting = new ItemSetting();
                    itemSetting.text = s.getUser().getAvatarUrl();
                    itemSetting.title = s.getUser().getName();
                    itemSetting.action = new ParsedAction();

                    // The item's setting points at the poster: the id goes in as targetUrl with
                    // type 2, and the avatar goes in as text and the name as title.
                    // WeiboRepostTask later uses that title as the @-name.
                    itemSetting.action.targetUrl = new StringBuilder(String.valueOf(s.getUser().getId())).toString();
                    itemSetting.action.type = 2;
                    pictureItem.itemSetting = itemSetting;
                    content.add(pictureItem);
                }
            }
            return content;
        }
        return content;
    }


    /**
     * Orders the map's keys, which must be SelectableItem, for display. Keys are first sorted with
     * AlbumNameComparator, then those whose label equals an entry of AppConfig.CATEGORIES are
     * moved to the front in that array's order, and the rest follow in sorted order. For example,
     * categories [B, A] and sorted keys A, B, C give B, A, C.
     */
    LinkedHashMap sortKeys(HashMap hashmap) {
        LinkedHashMap result = new LinkedHashMap();
        Set keys = hashmap.keySet();
        ArrayList newSet = new ArrayList(keys);
        Collections.sort(newSet, new AlbumNameComparator(this));
        ArrayList tmp = new ArrayList();
        // Configured categories come first, in their configured order
        for (String s : AppConfig.CATEGORIES) {
            Iterator listIterator = newSet.iterator();
            while (listIterator.hasNext()) {
                SelectableItem selectable = (SelectableItem) listIterator.next();
                if (selectable.label.equals(s)) {
                    tmp.add(selectable);
                }
            }
        }
        // Taking the matched keys out of newSet means the second loop adds only the remaining
        // keys, still in comparator order.
        newSet.removeAll(tmp);
        Iterator iterator1 = tmp.iterator();
        while (iterator1.hasNext())
        {
            SelectableItem selectableitem = (SelectableItem)iterator1.next();
            result.put(selectableitem, (ArrayList)hashmap.get(selectableitem));

        }

        iterator1 = newSet.iterator();
        while (iterator1.hasNext())
        {
            SelectableItem selectableitem1 = (SelectableItem)iterator1.next();
            result.put(selectableitem1, (ArrayList)hashmap.get(selectableitem1));
        }

        return result;
    }


    /**
     * Returns true at once for any code other than 40111, which lets WeiboRepostTask retry. For
     * 40111 it logs in again with the saved username and password and returns whether that login
     * gave a non-null result. Missing credentials or a null login result notify loginListener and
     * return false, while a WeiboException returns false without notifying.
     */
    boolean reloginIfNeeded(int what) {
        if (40111 == what) {
            SharedPreferences sharedpreferences = context.getSharedPreferences("SP_SINA", 0);
            String username = sharedpreferences.getString("SP_SINA_USERNAME", "");
            String password = sharedpreferences.getString("SP_SINA_PASSWORD", "");
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                if (loginListener != null) {
                    loginListener.onCredentialsMissing();
                }
                return false;
            }

            try {
                if (WeiboClient.getInstance(context).passwordLogin(context, WeiboClient.getAppKey(), WeiboClient.getAppSecret(), username, password) == null) {
                    if (loginListener != null) {
                        loginListener.onLoginFailed();
                    }
                    return false;
                }
                return true;
            } catch (WeiboException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Rekeys the cached album views by the packageName of a ParsedAction built from each stored
     * key, keeping the stored values. Keys that give the same packageName collapse to one entry,
     * and the last one iterated wins.
     */
    final HashMap getCachedMap() {
        HashMap localHashMap = AlbumCache.getInstance(context).loadAlbumViews();
        HashMap newHashMap = new HashMap();
        Iterator keyIterator = localHashMap.keySet().iterator();

        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            ParsedAction action = new ParsedAction(key);
            String value = (String) localHashMap.get(key);
            newHashMap.put(action.packageName, value);
        }

        return newHashMap;
    }


    /**
     * Returns the user parsed from the cached JSON, or null when that text cannot be parsed as a
     * user. Given a listener, it also starts SinaUserInfoTask, but the user returned is the one
     * read before that task starts.
     */
    public User loadUserInfo(WeiboListListener listener) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("SP_CACHE", 0);
        String cachedInfo = sharedpreferences.getString("CACHE_USER_INFO", "");
        User newUser;
        try {
            JSONObject jSONObject = new JSONObject(cachedInfo);
            newUser = new User(jSONObject);
        } catch (JSONException e) {
            newUser = null;
        } catch (WeiboException e) {
            e.printStackTrace();
            newUser = null;
        }

        if (listener != null) {
            new Thread(new SinaUserInfoTask(this, listener)).start();
        }
        return newUser;

    }

    /**
     * Returns at once. The outcome arrives through actionlistener, called on the new thread rather
     * than the caller's.
     */
    public void postComment(Context context, String title, PictureItem pictureitem, boolean alsoRepost, ActionListener actionlistener)
    {
        (new Thread(new CommentPostTask(this, context, pictureitem, title, actionlistener, alsoRepost))).start();
    }


    public void requestAppRecommendFlag(ToggleListener toggleListener)
    {
        (new Thread(new HasDataCheckTask(this, toggleListener))).start();
    }

    public void requestNewPicCounts(final MapListener listener)
    {
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The very first call only clears the FIRST_UPDATE_VIEW flag and never calls the listener.
        // Every later call starts NewPicCountTask.
        if (sharedpreferences.getBoolean("FIRST_UPDATE_VIEW", true))
        {
            sharedpreferences.edit().putBoolean("FIRST_UPDATE_VIEW", false).commit();
        } else
        {
            (new Thread(new NewPicCountTask(this, listener))).start();
        }
    }

    public void requestAlbumGroups(MapLoadListener mapLoadListener)
    {
        Thread mThread = new Thread(new AlbumListLoadTask(this, mapLoadListener));
        mThread.start();
    }


    public void repostWeibo(StatusListener listener, PictureItem pictureitem, String title)
    {
        (new Thread(new WeiboRepostTask(this, pictureitem, title, listener))).start();
    }


    public void setWallpaperFromItem(LoadListener wallpaperListener, PictureItem pictureitem)
    {
        // This task and ImageDownloadTask get the context directly rather than this manager.
        Thread thread = new Thread(new WallpaperSetTask(context, pictureitem, wallpaperListener));
        thread.start();
    }

    public void setWallpaperFromFile(LoadListener wallpaperListener, File file)
    {
        Thread thread = new Thread(new FileWallpaperTask(this, file, wallpaperListener));
        thread.start();
    }

    public void saveLatestViewed(ItemSetting adsetting, PictureItem pictureitem)
    {
        // Only actions of type 1 are saved, keyed by the action's string form.
        if (adsetting.action.type == 1)
        {
            AlbumCache.getInstance(context).saveAlbumView(adsetting.action.toString(), pictureitem.id);
        }
    }



    public void saveToFavorites(PictureItem pictureitem, CompletionListener completionlistener)
    {
        // A URL already in pendingKeys completes at once without starting another download.
        if (pendingKeys.contains(pictureitem.highUrl))
        {
            completionlistener.onComplete();
        } else
        {
            pendingKeys.add(pictureitem.highUrl);
            DownloadCallbackWrapper downloadcallbackwrapper = new DownloadCallbackWrapper(this, completionlistener, pictureitem);
            Thread thread = new Thread(new ImageDownloadTask(context, pictureitem, downloadcallbackwrapper));
            thread.start();
        }
    }


    public void requestAds(DownloadObserver callback)
    {
        Thread thread = new Thread(new AdListLoadTask(this, callback));
        thread.start();
    }

    public void search(SquareListener listener, String s)
    {
        Thread thread = new Thread(new AlbumSearchTask(this, listener, s));
        thread.start();
    }



    public void loadAlbumPictures(WeiboShareTarget listener, ItemSetting album, int page, PictureItem minItem, int pageMode)
    {
        Thread thread = new Thread(new WeiboPhotoLoadTask(this, listener, album, page, minItem, pageMode));
        thread.start();
    }

    public void loadTimelinePictures(WeiboShareTarget listener, PagingParams pagingparams, int page, int pageMode)
    {
        Thread thread = new Thread(new PhotoPageLoadTask(this, listener, pagingparams, page, pageMode));
        thread.start();
    }


    public void followUser(String username)
    {
        Thread thread = new Thread(new SinaFollowTask(this, username));
        thread.start();
    }

    public void postVoiceComment(String voicePath, int seconds, PictureItem pictureitem, boolean repost, ActionListener actionlistener)
    {
        Thread thread = new Thread(new VoiceCommentTask(this, seconds, voicePath, pictureitem, actionlistener, repost));
        thread.start();
    }


    public void recordAction(String action, int value, boolean times)
    {
        // Builds action:value, or actionTimes:value when times is set; for example, share, 3, true
        // gives shareTimes:3.
        String s2 = (new StringBuilder(String.valueOf(action))).append(!times ? ":" : "Times:").append(value).toString();
        Log.e("actionlog", (new StringBuilder("action==")).append(s2).toString());
        if (!TextUtils.isEmpty(s2))
        {
            synchronized (actionLog)
            {
                try
                {
                    // An encoding failure is ignored, and the entry is dropped.
                    actionLog.add(URLEncoder.encode(s2, "UTF-8"));
                } catch (UnsupportedEncodingException unsupportedencodingexception)
                {
                }
            }
        }
        // A statistics task is queued on every call, whether or not an entry was added.
        executor.execute(new ViewStatisticsTask(this));
    }

    public void postStatus(String text, StatusPostListener listener)
    {
        Thread thread = new Thread(new StatusPostTask(this, listener, text));
        thread.start();
    }

    public void login(String username, String password, LoginListener loginlistener)
    {
        Thread thread = new Thread(new SinaLoginTask(this, username, password, loginlistener));
        thread.start();
    }

    public void loadComments(String picId, String sinceId, String maxId, PagedListListener pagedlistlistener)
    {
        Thread thread = new Thread(new CommentPageLoadTask(this, pagedlistlistener, picId, sinceId, maxId));
        thread.start();
    }

    public boolean isLoggedIn()
    {
        return WeiboClient.getInstance(context).isSessionValid();
    }

    public boolean isCached(ItemSetting adsetting)
    {
        return AlbumCache.getInstance(context).hasAlbum(adsetting);
    }

    /**
     * Clears every saved account value, including the username and password that reloginIfNeeded
     * reads, and drops the client's access token.
     */
    public void logout()
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences("SP_SINA", 0);
        sharedpreferences.edit().clear().commit();
        WeiboClient.getInstance(context.getApplicationContext()).setAccessToken(null);
    }

    public void loadRecommendations(SquareListener listener, String s)
    {
        Thread thread = new Thread(new RecommendLoadTask(this, listener, s));
        thread.start();
    }

    public void postAdvertisement(String s)
    {
        Thread thread = new Thread(new WeiboPictureTask(this, s));
        thread.start();
    }

    /**
     * Downloads a fixed image into an Advertise folder on external storage and returns its
     * absolute path. It blocks the calling thread, and both timeouts are 0x4e20 ms, that is 20
     * seconds.
     */
    public String downloadAdvertise()
        throws IOException
    {
        String s = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Advertise/").toString();
        File file = new File(s);
        File file1 = new File(s, "advertise.jpg");
        // A newly created folder needs no cleanup. Otherwise an old advertise.jpg is deleted so
        // that the new download replaces it.
        if (!file.exists())
        {
            file.mkdir();
        } else
        if (file1.exists())
        {
            file1.delete();
        }
        // Below API level 8, keep-alive is turned off process-wide, since the system property
        // affects every later HttpURLConnection.
        if (Build.VERSION.SDK_INT < 8)
        {
            System.setProperty("http.keepAlive", "false");
        }
        Object obj = (HttpURLConnection)(new URL("http://files.example/kantu_wb/advertise.jpg")).openConnection();
        // The connection is kept in its own variable because obj is reused below for the response
        // stream, and the finally block needs both.
        HttpURLConnection connection = (HttpURLConnection) (obj);
        ((HttpURLConnection) (obj)).setConnectTimeout(0x4e20);
        ((HttpURLConnection) (obj)).setReadTimeout(0x4e20);
        FileOutputStream fileoutputstream = null;
        try
        {
            obj = ((HttpURLConnection) (obj)).getInputStream();
            fileoutputstream = new FileOutputStream(file1);
            byte abyte0[] = new byte[8192];
            // Copies in 8 KB chunks; at end of stream it flushes and returns the path. The file,
            // the response stream and the connection are closed in the finally block.
            do
            {
                int read = ((InputStream) (obj)).read(abyte0);
                if (read != -1)
                {
                    fileoutputstream.write(abyte0, 0, read);
                } else
                {
                    fileoutputstream.flush();
                    return file1.getAbsolutePath();
                }
            } while (true);
        } finally
        {
            if (fileoutputstream != null)
            {
                fileoutputstream.close();
            }
            // obj holds the response stream once getInputStream has returned
            if (obj instanceof InputStream)
            {
                ((InputStream) (obj)).close();
            }
            connection.disconnect();
        }
    }

    public void recordOnce(String s)
    {
        // Records the action once as s:1.
        recordAction(s, 1, false);
    }

    public void dingComment(String commentId)
    {
        Thread thread = new Thread(new CommentDingTask(this, commentId));
        thread.start();
    }
}
