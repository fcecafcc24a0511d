// Stand-in for the Sina Weibo SDK's client (sinaserver.model.WeiboClient) and the service behind
// it, kept in memory: the service state is static, so every client in one JVM sees the same
// accounts, sessions, posts, comments and follows. Accounts (with tags, friends and first posts)
// come from stubs/weibo-accounts.json, read from the working directory; without it there are none.
package com.obnevan.picture.modules.weibo.sinaserver.model;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class WeiboClient {
	private static final String DATA_FILE = "stubs/weibo-accounts.json";
	/** Pictures are named by size under this base; the stand-in backend serves them. */
	private static final String PICTURE_BASE = "http://files.example/sina/";

	private static class Account {
		long id;
		String login, password, name, avatarUrl;
		Map<String, String> tags = new LinkedHashMap<String, String>();
		Set<Long> friends = new HashSet<Long>();
	}

	private static class Post {
		long id, time;
		Account user;
		String text, picture;
	}

	// The service, shared by all clients (guarded by WeiboClient.class).
	private static List<Account> accounts;
	private static final Map<String, Account> sessions = new HashMap<String, Account>();
	private static final List<Post> posts = new ArrayList<Post>();
	/** Comments as {status id, user id, text}. */
	private static final List<String[]> comments = new ArrayList<String[]>();
	private static final Map<String, String> shortUrls = new HashMap<String, String>();
	private static long lastPostId = 3000000000L;

	private static WeiboClient instance;
	private final Context app;
	private volatile String token;

	/** One client per application; a new one takes the token the app saved in SP_SINA. */
	public static synchronized WeiboClient getInstance(Context context) {
		Context app = context == null ? null : context.getApplicationContext();
		if (instance == null || (app != null && instance.app != app)) {
			instance = new WeiboClient(app);
		}
		return instance;
	}

	private WeiboClient(Context app) {
		this.app = app;
		if (app != null) {
			token = app.getSharedPreferences("SP_SINA", Context.MODE_PRIVATE).getString("SP_SINA_AUTHINFO", null);
		}
	}

	public static String getAppKey() {
		return "YOUR_APP_KEY";
	}

	public static String getAppSecret() {
		return "YOUR_APP_SECRET";
	}

	/**
	 * The context, appKey and appSecret arguments are ignored here, and a session made here stays
	 * valid for the life of the JVM; the real password login sends the app key and secret to the
	 * Weibo OAuth service with the user's credentials, and the access token it returns carries an
	 * expiry.
	 */
	public OAuthToken passwordLogin(Context context, String appKey, String appSecret, String user, String password) {
		synchronized (WeiboClient.class) {
			Account a = null;
			for (Account each : accounts()) {
				if (each.login.equals(user)) {
					a = each;
				}
			}
			if (a == null || !a.password.equals(password)) {
				throw new WeiboException("wrong user name or password", 403);
			}
			String t = UUID.randomUUID().toString();
			sessions.put(t, a);
			token = t;
			return new OAuthToken(t);
		}
	}

	public void setAccessToken(OAuthToken t) {
		token = t == null ? null : t.accessToken;
	}

	public boolean isSessionValid() {
		String t = token;
		return t != null && t.length() > 0;
	}

	/** "" is the logged-in user, otherwise a user id. */
	public User getUserInfo(String uid) {
		synchronized (WeiboClient.class) {
			return toUser(byId(uid));
		}
	}

	public ArrayList<Tag> getTags(String uid) {
		synchronized (WeiboClient.class) {
			ArrayList<Tag> tags = new ArrayList<Tag>();
			for (Map.Entry<String, String> e : byId(uid).tags.entrySet()) {
				tags.add(new Tag(e.getKey(), e.getValue()));
			}
			return tags;
		}
	}

	/** Follows the user with this name. */
	public void createFriendship(String name) {
		synchronized (WeiboClient.class) {
			Account me = me();
			for (Account a : accounts()) {
				if (a.name.equals(name)) {
					me.friends.add(a.id);
					return;
				}
			}
			throw new WeiboException("no such user: " + name, 404);
		}
	}

	public void updateStatus(String text) {
		synchronized (WeiboClient.class) {
			post(me(), required(text), null);
		}
	}

	/** Posts text with the picture file at imagePath. */
	public void uploadStatus(String text, String imagePath) {
		synchronized (WeiboClient.class) {
			Account me = me();
			// This checks only that a file exists at imagePath and never reads or sends it, unlike
			// the real picture upload, which sends the file's bytes; the timeline then links a
			// generated picture named after the next post id.
			if (imagePath == null || !new File(imagePath).isFile()) {
				throw new WeiboException("no picture at " + imagePath, 400);
			}
			post(me, required(text), "upload" + (lastPostId + 1) + ".jpg");
		}
	}

	/** The repost carries the original's picture when the original is known here. */
	public void repostStatus(String id, String text) {
		synchronized (WeiboClient.class) {
			Account me = me();
			required(id);
			String picture = null;
			for (Post p : posts) {
				if (String.valueOf(p.id).equals(id)) {
					picture = p.picture;
				}
			}
			post(me, required(text), picture);
		}
	}

	public void createComment(String text, String id) {
		synchronized (WeiboClient.class) {
			Account me = me();
			// The status id is not checked against the posts here, so a comment on an unknown id
			// is accepted; the Weibo service rejects a comment on a status it does not have.
			comments.add(new String[] { required(id), String.valueOf(me.id), required(text) });
		}
	}

	public String shortenUrl(String url) {
		synchronized (WeiboClient.class) {
			me();
			String code = shortUrls.get(required(url));
			if (code == null) {
				code = Long.toString(shortUrls.size() + 1, 36);
				shortUrls.put(url, code);
			}
			return "http://s.example/" + code;
		}
	}

	/** Posts of the logged-in user and of the users it follows, newest first. */
	public List<Status> getFriendsTimeline(PagingParams paging) {
		synchronized (WeiboClient.class) {
			Account me = me();
			int page = paging == null ? 1 : Math.max(1, paging.page);
			int count = paging == null ? 20 : Math.max(1, paging.count);
			List<Status> result = new ArrayList<Status>();
			int skip = (page - 1) * count;
			SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
			for (int i = posts.size() - 1; i >= 0 && result.size() < count; i--) {
				Post p = posts.get(i);
				if (p.user != me && !me.friends.contains(p.user.id)) {
					continue;
				}
				if (skip > 0) {
					skip--;
					continue;
				}
				String thumb = null, middle = null, large = null;
				if (p.picture != null) {
					thumb = PICTURE_BASE + "thumb/" + p.picture;
					middle = PICTURE_BASE + "middle/" + p.picture;
					large = PICTURE_BASE + "large/" + p.picture;
				}
				result.add(new Status(p.id, toUser(p.user), p.text, thumb, middle, large, format.format(new Date(p.time))));
			}
			return result;
		}
	}

	private Account me() {
		String t = token;
		Account a = t == null ? null : sessions.get(t);
		if (a == null) {
			throw new WeiboException("no session or session expired", 40111);
		}
		return a;
	}

	private Account byId(String uid) {
		Account me = me();
		if (uid == null || uid.length() == 0) {
			return me;
		}
		for (Account a : accounts()) {
			if (String.valueOf(a.id).equals(uid)) {
				return a;
			}
		}
		throw new WeiboException("no such user: " + uid, 404);
	}

	private static String required(String value) {
		if (value == null || value.length() == 0) {
			throw new WeiboException("missing argument", 400);
		}
		return value;
	}

	private static void post(Account user, String text, String picture) {
		Post p = new Post();
		p.id = ++lastPostId;
		p.time = System.currentTimeMillis();
		p.user = user;
		p.text = text;
		p.picture = picture;
		posts.add(p);
	}

	private static User toUser(Account a) {
		try {
			int statuses = 0, followers = 0;
			for (Post p : posts) {
				if (p.user == a) {
					statuses++;
				}
			}
			for (Account other : accounts()) {
				if (other.friends.contains(a.id)) {
					followers++;
				}
			}
			JSONObject o = new JSONObject();
			o.put("id", a.id);
			o.put("name", a.name);
			o.put("avatarUrl", a.avatarUrl);
			o.put("statusesCount", statuses);
			o.put("friendsCount", a.friends.size());
			o.put("followersCount", followers);
			return new User(o);
		} catch (Exception e) {
			throw new WeiboException("bad user data: " + e, 400);
		}
	}

	/** Reads the accounts file once; its statuses are posted in file order, oldest first. */
	private static List<Account> accounts() {
		if (accounts != null) {
			return accounts;
		}
		accounts = new ArrayList<Account>();
		File file = new File(DATA_FILE);
		if (!file.isFile()) {
			Log.w("WeiboClient", "no " + file.getAbsolutePath() + ", the service has no accounts");
			return accounts;
		}
		try {
			JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			JSONArray list = data.getJSONArray("accounts");
			Map<Account, JSONObject> raw = new LinkedHashMap<Account, JSONObject>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				Account a = new Account();
				a.id = o.getLong("id");
				a.login = o.getString("login");
				a.password = o.getString("password");
				a.name = o.getString("name");
				a.avatarUrl = o.optString("avatarUrl", "");
				JSONObject tags = o.optJSONObject("tags");
				if (tags != null) {
					for (Iterator<String> keys = tags.keys(); keys.hasNext();) {
						String key = keys.next();
						a.tags.put(key, tags.getString(key));
					}
				}
				accounts.add(a);
				raw.put(a, o);
			}
			for (Map.Entry<Account, JSONObject> e : raw.entrySet()) {
				JSONArray friends = e.getValue().optJSONArray("friends");
				for (int i = 0; friends != null && i < friends.length(); i++) {
					for (Account other : accounts) {
						if (other.name.equals(friends.getString(i))) {
							e.getKey().friends.add(other.id);
						}
					}
				}
			}
			JSONArray statuses = data.optJSONArray("statuses");
			for (int i = 0; statuses != null && i < statuses.length(); i++) {
				JSONObject s = statuses.getJSONObject(i);
				for (Account a : accounts) {
					if (a.name.equals(s.getString("user"))) {
						post(a, s.getString("text"), s.optString("picture", null));
					}
				}
			}
		} catch (Exception e) {
			Log.e("WeiboClient", "cannot read " + file.getAbsolutePath() + ": " + e);
		}
		return accounts;
	}
}
