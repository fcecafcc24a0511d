/*
 * Stands in for the app's own servers: every http(s)://...example... address in the code (view.pic.example,
 * view.pictures.example, view.example, view.pic.examplepic.example, da.examplepic.example, api.examplepic.example,
 * files.example (also the Sina stand-in's pictures under /sina/), file.examplepic.example, https://api.example and the upload port view.pic.example:1255).
 * It runs on the JDK's own HTTP server on 127.0.0.1 ports 80, 1255 and 443 (TLS with the keytool-made certificate in
 * stubs/server/api-example.p12) and computes each reply from the request and the tab-separated data files in
 * stubs/server/data. Pictures, voices and APKs are generated from the data. Host names reach it through stubs/hosts.
 * By hand, from the project root: java stubs/server/stubserver/StubBackend.java ; in tests: StubBackend.start().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubBackend {
	/** Password of stubs/server/api-example.p12 (key store of the server and trust store of the app's JVM). */
	public static final String STORE_PASSWORD = "qcstub";

	static final String PIC_HOST = "http://file.examplepic.example/mogilefs/pictures/server/";
	static final String FILES_HOST = "http://files.example/";
	static final String VIEW_HOST = "http://view.pic.example/qcpicture/";
	static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");

	private static boolean started;
	private static final Object APK_HOLD = new Object();
	private static boolean apksHeld;
	private static final Object LOCK = new Object();

	// data, read once from stubs/server/data
	static List<String[]> accounts, columns, pictures, apps, ads, pushes, updates, channels;
	// state built from the requests
	static final List<Comment> comments = new ArrayList<Comment>();
	static int nextCid;
	static volatile boolean updatePublished = true;
	static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	static final Map<String, Set<String>> pushesSent = new HashMap<String, Set<String>>();
	static final List<String> actions = new ArrayList<String>();
	static final List<String> posted = new ArrayList<String>();
	static final Map<String, Integer> hits = new HashMap<String, Integer>();
	static final Map<String, byte[]> generated = new ConcurrentHashMap<String, byte[]>();

	static final class Comment {
		int cid, ding, duration;
		String picId, date, name, type, content, uid, avatar;
	}

	static final class ApiError extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		ApiError(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	private StubBackend() {
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in backend listening on 127.0.0.1 ports 80, 1255 and 443 (data: " + dataDir() + ")");
		Thread.currentThread().join();
	}

	/** Starts the three servers once; later calls do nothing. */
	public static void start() throws IOException {
		synchronized (LOCK) {
			if (started) {
				return;
			}
			System.setProperty("java.awt.headless", "true");
			load();
			InetAddress lo = InetAddress.getLoopbackAddress();
			HttpServer[] servers = new HttpServer[3];
			try {
				servers[0] = HttpServer.create(new InetSocketAddress(lo, 80), 0);
				servers[1] = HttpServer.create(new InetSocketAddress(lo, 1255), 0);
				HttpsServer tls = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
				tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
				servers[2] = tls;
			} catch (BindException e) {
				for (HttpServer server : servers) {
					if (server != null) {
						server.stop(0);
					}
				}
				throw new IOException("port 80, 1255 or 443 is taken: is the stand-in backend already running?", e);
			}
			// started from a daemon thread, so that the servers' own threads are daemons and never hold a JVM open
			Thread boot = new Thread(() -> {
				for (HttpServer server : servers) {
					server.createContext("/", StubBackend::handle);
					server.setExecutor(Executors.newCachedThreadPool(r -> {
						Thread t = new Thread(r, "stub-backend");
						t.setDaemon(true);
						return t;
					}));
					server.start();
				}
			});
			boot.setDaemon(true);
			boot.start();
			try {
				boot.join();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			started = true;
		}
	}

	// ---- what tests may read ----

	/** Number of requests received on a path, e.g. "/qcpicture/qcpicture/statistc/get_ads". */
	public static int hits(String path) {
		synchronized (LOCK) {
			Integer n = hits.get(path);
			return n == null ? 0 : n;
		}
	}

	/** The action codes record_action received, decoded ("open:3", "openTimes:2"...), in order. */
	public static List<String> recordedActions() {
		synchronized (LOCK) {
			return new ArrayList<String>(actions);
		}
	}

	/** Comments the app posted, as "picId|type|content" (content of a voice comment is its url). */
	public static List<String> postedComments() {
		synchronized (LOCK) {
			return new ArrayList<String>(posted);
		}
	}

	/** Names under which uploaded voice files are served (http://view.pic.example/qcpicture/voice/NAME). */
	public static List<String> uploadedVoices() {
		synchronized (LOCK) {
			return new ArrayList<String>(uploads.keySet());
		}
	}

	/** Ding count of a comment, -1 for an unknown cid. */
	public static int dingTimes(String cid) {
		synchronized (LOCK) {
			Comment c = findComment(cid);
			return c == null ? -1 : c.ding;
		}
	}

	// ---- what tests may change ----

	/** Takes the update of update.tsv off the server (false: the check finds no newer version) or puts it back. */
	public static void publishUpdate(boolean published) {
		updatePublished = published;
	}

	/** While held, APK answers wait (a slow network, for at most 10 s), so a download is still running when a test acts. */
	public static void holdApks(boolean held) {
		synchronized (APK_HOLD) {
			apksHeld = held;
			APK_HOLD.notifyAll();
		}
	}

	static void awaitApks() {
		long end = System.currentTimeMillis() + 10000;
		synchronized (APK_HOLD) {
			while (apksHeld && System.currentTimeMillis() < end) {
				try {
					APK_HOLD.wait(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	// ---- data ----

	static File dataDir() {
		String set = System.getProperty("stubserver.dir");
		if (set != null) {
			return new File(set, "data");
		}
		for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
			File f = new File(d, "stubs/server/data");
			if (f.isDirectory()) {
				return f;
			}
		}
		throw new IllegalStateException("stubs/server/data not found above " + System.getProperty("user.dir"));
	}

	static List<String[]> read(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(dataDir(), name).toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	static void load() throws IOException {
		accounts = read("accounts.tsv");
		columns = read("columns.tsv");
		pictures = read("pictures.tsv");
		apps = read("apps.tsv");
		ads = read("ads.tsv");
		pushes = read("pushes.tsv");
		updates = read("update.tsv");
		channels = read("channels.tsv");
		// newest first: dates have one fixed format, ids grow with them
		Collections.sort(pictures, (a, b) -> (b[2] + b[0]).compareTo(a[2] + a[0]));
		for (String[] r : read("comments.tsv")) {
			Comment c = new Comment();
			c.cid = Integer.parseInt(r[0]);
			c.picId = r[1];
			c.date = r[2];
			c.ding = Integer.parseInt(r[3]);
			c.name = r[4];
			c.type = r[5].equals("-") ? "text" : "voice";
			c.duration = c.type.equals("voice") ? Integer.parseInt(r[5]) : 0;
			c.content = c.type.equals("voice") ? VIEW_HOST + "voice/c" + c.cid + ".wav" : r[6];
			comments.add(c);
			nextCid = Math.max(nextCid, c.cid + 1);
		}
	}

	static SSLContext sslContext() throws IOException {
		try (InputStream in = new FileInputStream(new File(dataDir().getParentFile(), "api-example.p12"))) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, STORE_PASSWORD.toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, STORE_PASSWORD.toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			return ssl;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	static String[] row(List<String[]> rows, String id) {
		for (String[] r : rows) {
			if (r[0].equals(id)) {
				return r;
			}
		}
		return null;
	}

	static String[] account(String uid) {
		String[] a = row(accounts, uid);
		if (a == null) {
			throw new ApiError(45001, "no such account: " + uid);
		}
		return a;
	}

	static String[] column(String id) {
		String[] c = row(columns, id);
		if (c == null) {
			throw new ApiError(45001, "no such column: " + id);
		}
		return c;
	}

	static List<String[]> picturesOf(String uids) {
		List<String> wanted = List.of(uids.split(","));
		List<String[]> list = new ArrayList<String[]>();
		for (String[] p : pictures) {
			if (wanted.contains(p[1])) {
				list.add(p);
			}
		}
		return list;
	}

	static int indexOf(List<String[]> rows, String id) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i)[0].equals(id)) {
				return i;
			}
		}
		return -1;
	}

	static Comment findComment(String cid) {
		for (Comment c : comments) {
			if (String.valueOf(c.cid).equals(cid)) {
				return c;
			}
		}
		return null;
	}

	static int followers(String[] column) {
		int sum = 0;
		for (String uid : column[3].split(",")) {
			sum += Integer.parseInt(account(uid)[2]);
		}
		return sum;
	}

	// ---- urls of what the server itself serves ----

	static String picUrl(String id, String size) {
		return PIC_HOST + "pic/" + id + "_" + size + ".jpg";
	}

	static String avatarUrl(String uid) {
		return PIC_HOST + "weiboaccount/sinawb/" + uid + ".jpg";
	}

	static String coverUrl(String[] column) {
		if (!column[4].equals("-")) {
			return FILES_HOST + "kantu_wb/" + column[4] + ".jpg";
		}
		List<String[]> pics = picturesOf(column[3]);
		return pics.isEmpty() ? avatarUrl(column[3].split(",")[0]) : picUrl(pics.get(0)[0], "s");
	}

	static String pageUrl(String picId) {
		return VIEW_HOST + "page/" + picId;
	}

	static String apkUrl(String name) {
		return FILES_HOST + "apk/" + name + ".apk";
	}

	// ---- http ----

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			synchronized (LOCK) {
				Integer n = hits.get(path);
				hits.put(path, n == null ? 1 : n + 1);
			}
			byte[] file = serveFile(path);
			if (file != null && path.startsWith("/apk/")) {
				awaitApks();
			}
			if (file != null) {
				String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
						: path.endsWith(".wav") ? "audio/wav" : path.contains("/page/") ? "text/html; charset=utf-8"
						: "application/octet-stream";
				send(ex, 200, type, file);
				return;
			}
			Map<String, String> p = params(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8.name());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.contains("x-www-form-urlencoded")) {
				String cs = type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "UTF-8";
				p.putAll(params(new String(body, StandardCharsets.ISO_8859_1), cs));
			}
			String reply;
			try {
				synchronized (LOCK) {
					reply = api(ex.getRequestMethod(), path, p, body);
				}
			} catch (ApiError e) {
				reply = json(obj("status", "err", "msg", obj("desc", e.getMessage(), "code", e.code)));
			}
			if (reply == null) {
				send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static Map<String, String> params(String raw, String charset) {
		Map<String, String> p = new LinkedHashMap<String, String>();
		if (raw == null) {
			return p;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			p.put(decode(eq < 0 ? pair : pair.substring(0, eq), charset), eq < 0 ? "" : decode(pair.substring(eq + 1), charset));
		}
		return p;
	}

	static String decode(String s, String charset) {
		try {
			return URLDecoder.decode(s, charset);
		} catch (Exception e) {
			return s;
		}
	}

	static String need(Map<String, String> p, String name) {
		String v = p.get(name);
		if (v == null) {
			throw new ApiError(40001, "missing parameter: " + name);
		}
		return v;
	}

	static int needInt(Map<String, String> p, String name) {
		try {
			return Integer.parseInt(need(p, name).trim());
		} catch (NumberFormatException e) {
			throw new ApiError(40002, "bad parameter: " + name);
		}
	}

	static String ok(Object data) {
		return json(obj("status", "ok", "data", data));
	}

	static String api(String method, String path, Map<String, String> p, byte[] body) {
		switch (path) {
		case "/qcpicture/qcpicture/weibo/get_columns":
			return getColumns();
		case "/qcpicture/qcpicture/qcapi/channel":
			return ok(picsJson(page(picturesOf(column(need(p, "column_id"))[3]), p)));
		case "/qcpicture/qcpicture/wbcapture/wbcapture":
			return ok(picsJson(page(picturesOf(accountOf(p)[0]), p)));
		case "/qcpicture/qcpicture/comments/get_comments":
			return getComments(p);
		case "/qcpicture/qcpicture/comments/comment":
			return addComment(p, "text", need(p, "content"), p.get("u_screen_name"), 0);
		case "/qcpicture/comments/comment":
			return uploadVoice(method, p, body);
		case "/qcpicture/qcpicture/comments/ding":
			return ding(p);
		case "/qcpicture/qcpicture/weibo/recommend_weibo":
			return recommend(p);
		case "/qcpicture/qcpicture/weibo/fuzzy_search_wbacc":
			return search(p);
		case "/qcpicture/qcpicture/qcapi/get_newpic_count":
			return newPicCount(p);
		case "/qcpicture/qcpicture/qcapi/get_apps_productid":
			return getApps(p);
		case "/qcpicture/qcpicture/statistc/get_ads":
			return getAds(p);
		case "/qcpicture/qcpicture/weibo/get_column_ids":
			return columnIds(p);
		case "/picture/statistics/record_action":
			return recordAction(p);
		case "/picture/picture/channel_swith/get_swith_channel":
			return channelSwitch(p);
		case "/cms/cms/user/get_did":
			return ok(UUID.nameUUIDFromBytes((need(p, "imei") + "|" + need(p, "cua")).getBytes(StandardCharsets.UTF_8))
					.toString().replace("-", ""));
		case "/core/entry":
			return entry(p);
		case "/push/comments/get_push_content":
			return nextPush(p);
		default:
			return null;
		}
	}

	// ---- endpoints ----

	static String getColumns() {
		Map<String, List<Object>> byCategory = new LinkedHashMap<String, List<Object>>();
		for (String[] c : columns) {
			byCategory.computeIfAbsent(c[1], k -> new ArrayList<Object>())
					.add(obj("column", c[2], "pic_mainpage", coverUrl(c), "id", c[0]));
		}
		List<Object> data = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> e : byCategory.entrySet()) {
			data.add(obj("category", e.getKey(), "columns", e.getValue()));
		}
		return ok(data);
	}

	static String[] accountOf(Map<String, String> p) {
		String uid = p.get("uid");
		if (uid != null && !uid.isEmpty()) {
			return account(uid);
		}
		String name = need(p, "account_name");
		for (String[] a : accounts) {
			if (a[1].equals(name)) {
				return a;
			}
		}
		throw new ApiError(45001, "no such account: " + name);
	}

	/** One page, newest first: after min_wbid when it names a picture, else by page. */
	static List<String[]> page(List<String[]> pics, Map<String, String> p) {
		int count = needInt(p, "count");
		int page = needInt(p, "page");
		if (count < 1 || page < 1) {
			throw new ApiError(40002, "bad page or count");
		}
		String min = p.get("min_wbid");
		int from = (page - 1) * count;
		if (min != null && !min.isEmpty() && !min.equals("0")) {
			int i = indexOf(pics, min);
			if (i < 0) {
				throw new ApiError(40004, "unknown min_wbid: " + min);
			}
			from = i + 1;
		}
		if (from >= pics.size()) {
			throw new ApiError(45004, "no more pictures");
		}
		return pics.subList(from, Math.min(pics.size(), from + count));
	}

	static List<Object> picsJson(List<String[]> pics) {
		List<Object> list = new ArrayList<Object>();
		for (String[] r : pics) {
			String[] a = account(r[1]);
			Map<String, Object> m = obj("id", r[0], "text", r[4], "furl", picUrl(r[0], "f"), "ourl", r.length > 5 && r[5].equals("gif")
					? PIC_HOST + "pic/" + r[0] + "_o.gif" : picUrl(r[0], "o"),
					"wurl", picUrl(r[0], "w"), "surl", picUrl(r[0], "s"), "weibo_id", "35" + r[0],
					"create_at", weiboDate(r[2]), "middle_page", pageUrl(r[0]), "photo180", avatarUrl(a[0]),
					"screen_name", a[1], "wb_uid", a[0]);
			if (!r[3].equals("-")) {
				m.put("sound_description", VIEW_HOST + "voice/p" + r[0] + ".wav");
				m.put("duration", r[3]);
			}
			list.add(m);
		}
		return list;
	}

	static String weiboDate(String date) {
		try {
			SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			in.setTimeZone(ZONE);
			SimpleDateFormat out = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
			out.setTimeZone(ZONE);
			return out.format(in.parse(date));
		} catch (Exception e) {
			throw new IllegalStateException("bad date in data: " + date);
		}
	}

	static String[] picture(String id) {
		String[] pic = row(pictures, id);
		if (pic == null) {
			throw new ApiError(40004, "no such picture: " + id);
		}
		return pic;
	}

	static String getComments(Map<String, String> p) {
		String picId = picture(need(p, "pic_id"))[0];
		int count = needInt(p, "count");
		long since = p.containsKey("since_id") ? needInt(p, "since_id") : Long.MIN_VALUE;
		long max = p.containsKey("max_id") ? needInt(p, "max_id") : Long.MAX_VALUE;
		List<Comment> all = new ArrayList<Comment>();
		for (Comment c : comments) {
			if (c.picId.equals(picId)) {
				all.add(c);
			}
		}
		all.sort((a, b) -> b.cid - a.cid);
		List<Object> list = new ArrayList<Object>();
		for (Comment c : all) {
			if (c.cid > since && c.cid < max && list.size() < count) {
				Map<String, Object> m = obj("cid", String.valueOf(c.cid), "content", c.content, "ding_times", c.ding,
						"screen_name", c.name, "create_at", c.date, "type", c.type);
				if (c.type.equals("voice")) {
					m.put("duration", String.valueOf(c.duration));
				}
				list.add(m);
			}
		}
		return ok(obj("count", all.size(), "comments", list));
	}

	static String addComment(Map<String, String> p, String type, String content, String name, int duration) {
		Comment c = new Comment();
		c.picId = picture(need(p, "pic_id"))[0];
		c.cid = nextCid++;
		c.type = type;
		c.content = content;
		c.name = name == null ? "" : name;
		c.duration = duration;
		c.uid = p.get("uid");
		c.avatar = p.get("uprofile_image_url");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		f.setTimeZone(ZONE);
		c.date = f.format(new Date());
		comments.add(c);
		posted.add(c.picId + "|" + type + "|" + content);
		return ok(obj("cid", String.valueOf(c.cid)));
	}

	static String uploadVoice(String method, Map<String, String> p, byte[] body) {
		if (!method.equals("PUT")) {
			throw new ApiError(40003, "voice comments are uploaded with PUT");
		}
		picture(need(p, "pic_id"));
		String name = need(p, "file_name").replaceAll("[^A-Za-z0-9._-]", "_");
		if (body.length == 0 || (p.containsKey("file_bytes") && needInt(p, "file_bytes") != body.length)) {
			throw new ApiError(40002, "file_bytes does not match the uploaded file");
		}
		String stored = "u" + nextCid + "_" + name;
		uploads.put(stored, body);
		String duration = p.get("duration");
		int secs = duration == null || duration.isEmpty() ? 0 : needInt(p, "duration");
		return addComment(p, "voice", VIEW_HOST + "voice/" + stored, p.get("screen_name"), secs);
	}

	static String ding(Map<String, String> p) {
		Comment c = findComment(need(p, "cid"));
		if (c == null) {
			throw new ApiError(40004, "no such comment: " + p.get("cid"));
		}
		c.ding++;
		return ok(obj("cid", String.valueOf(c.cid), "ding_times", c.ding));
	}

	static Set<String> tagsOf(String[] column) {
		Set<String> tags = new HashSet<String>();
		for (String uid : column[3].split(",")) {
			tags.addAll(List.of(account(uid)[3].split(",")));
		}
		return tags;
	}

	/** Columns ranked by how many of the given tags ("a|b", or None) their accounts carry, then by followers. */
	static String recommend(Map<String, String> p) {
		int count = needInt(p, "count");
		Set<String> wanted = new HashSet<String>(List.of((p.get("tags") == null ? "" : p.get("tags")).split("[|,]")));
		List<String[]> ranked = new ArrayList<String[]>(columns);
		Map<String, Integer> score = new HashMap<String, Integer>();
		for (String[] c : ranked) {
			Set<String> t = tagsOf(c);
			t.retainAll(wanted);
			score.put(c[0], t.size() * 10000000 + followers(c));
		}
		ranked.sort((a, b) -> score.get(b[0]) - score.get(a[0]));
		List<Object> list = new ArrayList<Object>();
		for (String[] c : ranked.subList(0, Math.min(Math.max(count, 0), ranked.size()))) {
			list.add(obj("column", c[2], "followers", followers(c), "pic_mainpage", coverUrl(c), "column_id", c[0]));
		}
		return ok(list);
	}

	static String search(Map<String, String> p) {
		String keyword = need(p, "keyword").trim().toLowerCase(Locale.ROOT);
		int count = needInt(p, "count");
		if (keyword.isEmpty()) {
			throw new ApiError(40001, "empty keyword");
		}
		List<Object> list = new ArrayList<Object>();
		for (String[] a : accounts) {
			if (a[1].toLowerCase(Locale.ROOT).contains(keyword) && list.size() < count) {
				list.add(obj("screen_name", a[1], "followers_count", Integer.parseInt(a[2]), "photo180", avatarUrl(a[0]),
						"uid", a[0]));
			}
		}
		return ok(list);
	}

	/** Per column, the pictures newer than the given pic id (all of them without one); data is a JSON string. */
	static String newPicCount(Map<String, String> p) {
		List<Object> list = new ArrayList<Object>();
		for (Object o : asList(parse(need(p, "column_id")))) {
			Map<?, ?> m = o instanceof Map ? (Map<?, ?>) o : Map.of();
			Object id = m.get("column_id");
			if (id == null) {
				throw new ApiError(40001, "missing column_id in the list");
			}
			List<String[]> pics = picturesOf(column(id.toString())[3]);
			Object picId = m.get("pic_id");
			int newer = pics.size();
			if (picId != null && !picId.toString().isEmpty()) {
				newer = indexOf(pics, picId.toString());
				if (newer < 0) {
					throw new ApiError(40004, "pic_id " + picId + " is not in column " + id);
				}
			}
			list.add(obj("column_id", id.toString(), "count", newer));
		}
		return ok(json(list));
	}

	/** The apps of the other products; data is a JSON string. */
	static String getApps(Map<String, String> p) {
		String product = need(p, "productid");
		List<Object> list = new ArrayList<Object>();
		for (String[] a : apps) {
			if (!a[1].equals(product)) {
				list.add(obj("_id", a[0], "description", a[4], "download_url", apkUrl(a[0]), "name", a[3], "picurl",
						PIC_HOST + "app/" + a[0] + ".png"));
			}
		}
		return ok(json(list));
	}

	static String getAds(Map<String, String> p) {
		String platform = need(p, "platform");
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] a : ads) {
			if (a[2].equalsIgnoreCase(platform)) {
				rows.add(a);
			}
		}
		rows.sort((a, b) -> Integer.parseInt(a[1]) - Integer.parseInt(b[1]));
		List<Object> list = new ArrayList<Object>();
		for (String[] a : rows) {
			list.add(obj("ad_id", a[0], "seq", a[1], "ad_name", a[5], "ad_image", PIC_HOST + "ad/" + a[0] + ".jpg",
					"ad_piece", a[5], "ad_url", adLink(a), "platform", a[2]));
		}
		return ok(list);
	}

	/** The banner link the home page splits: id, key, value, icon, text, class, extra, filename, url[, package]. */
	static String adLink(String[] ad) {
		String value = "none", cls = "none", extra = "none", filename = "none", url = "none", pkg = null;
		switch (ad[3]) {
		case "tuba":
			value = pkg = column(ad[4])[0];
			break;
		case "weibo":
			String[] a = account(ad[4]);
			value = a[0];
			cls = a[1];
			extra = a[0];
			break;
		case "website":
			value = pageUrl(picture(ad[4])[0]).replace("&", "#!");
			break;
		case "download":
			String[] app = row(apps, ad[4]);
			value = url = apkUrl(app[0]);
			filename = app[0] + ".apk";
			break;
		default:
			throw new IllegalStateException("unknown link type in ads.tsv: " + ad[3]);
		}
		return "id=61&key=" + ad[3] + "&value=" + value + "&icon=" + PIC_HOST + "ad/" + ad[0] + ".jpg&text=" + ad[5]
				+ "&class=" + cls + "&extra=" + extra + "&filename=" + filename + "&url=" + url
				+ (pkg == null ? "" : "&package=" + pkg);
	}

	static String columnIds(Map<String, String> p) {
		List<Object> list = new ArrayList<Object>();
		for (Object name : asList(parse(need(p, "accs")))) {
			for (String[] a : accounts) {
				if (a[1].equals(String.valueOf(name))) {
					for (String[] c : columns) {
						if (c[3].equals(a[0])) {
							list.add(obj("account_name", a[1], "id", c[0]));
						}
					}
				}
			}
		}
		return ok(list);
	}

	static String recordAction(Map<String, String> p) {
		int n = 0;
		for (String code : need(p, "actioncode").split(",")) {
			if (!code.isEmpty()) {
				actions.add(decode(code, "UTF-8"));
				n++;
			}
		}
		return ok(n);
	}

	static String channelSwitch(Map<String, String> p) {
		String[] row = row(channels, need(p, "channel"));
		if (row == null) {
			row = row(channels, "*");
		}
		return ok(row == null ? "0" : row[1]);
	}

	/** The update check: data is the JSON that Codec.encode made (Base64, hex or plain text are read). */
	static String entry(Map<String, String> p) {
		Map<?, ?> req = asMap(parse(decodeData(need(p, "data"))));
		Map<?, ?> action = null;
		for (Object o : asList(req.get("actions"))) {
			if (o instanceof Map && "chk_android_pic_update".equals(((Map<?, ?>) o).get("a"))) {
				action = (Map<?, ?>) o;
			}
		}
		if (action == null) {
			throw new ApiError(40004, "no known action in the request");
		}
		Object ver = action.get("args") instanceof Map ? ((Map<?, ?>) action.get("args")).get("ver") : req.get("ver");
		int client;
		try {
			client = Integer.parseInt(String.valueOf(ver));
		} catch (NumberFormatException e) {
			throw new ApiError(40002, "bad ver: " + ver);
		}
		String[] best = null;
		for (String[] u : updatePublished ? updates : List.<String[]>of()) {
			if (Integer.parseInt(u[0]) > client && (best == null || Integer.parseInt(u[0]) > Integer.parseInt(best[0]))) {
				best = u;
			}
		}
		List<Object> r = new ArrayList<Object>();
		if (best != null) {
			String name = "QCPicture-" + best[0];
			r.add(obj("url", apkUrl(name), "ver", best[0], "size", String.valueOf(apk(name).length), "content",
					best[1].replace("\\n", "\r\n")));
		}
		return json(obj("status", "ok", "results", List.of(obj("r", r))));
	}

	static String decodeData(String data) {
		String s = data.trim();
		if (s.startsWith("{")) {
			return s;
		}
		String b64 = s.replace(' ', '+');
		for (Base64.Decoder d : List.of(Base64.getDecoder(), Base64.getUrlDecoder(), Base64.getMimeDecoder())) {
			try {
				String text = new String(d.decode(b64), StandardCharsets.UTF_8).trim();
				if (text.startsWith("{")) {
					return text;
				}
			} catch (IllegalArgumentException e) {
				// not this alphabet
			}
		}
		if (s.matches("([0-9a-fA-F]{2})+")) {
			byte[] b = new byte[s.length() / 2];
			for (int i = 0; i < b.length; i++) {
				b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(b, StandardCharsets.UTF_8);
		}
		throw new ApiError(40002, "data is neither Base64, hex nor JSON");
	}

	/** The next push this did has not had yet. */
	static String nextPush(Map<String, String> p) {
		Set<String> sent = pushesSent.computeIfAbsent(need(p, "did"), k -> new HashSet<String>());
		for (String[] push : pushes) {
			if (sent.add(push[0])) {
				Map<String, Object> content = obj("action", Integer.parseInt(push[1]), "title", push[2], "content", push[3]);
				if (push[1].equals("1")) {
					content.put("url", pageUrl(picture(push[4])[0]));
				} else if (push[1].equals("3")) {
					String[] c = column(push[4]);
					content.put("album_name", c[2]);
					content.put("album_cover", coverUrl(c));
					content.put("album_id", c[0]);
				}
				return ok(obj("id", push[0], "content", json(content)));
			}
		}
		throw new ApiError(40404, "no new push");
	}

	// ---- generated files ----

	static byte[] serveFile(String path) {
		String[] parts = path.split("/");
		String last = parts[parts.length - 1];
		if (path.startsWith("/mogilefs/pictures/server/pic/") && last.matches("\\d+_[smwfo]\\.jpg|\\d+_o\\.gif")) {
			String id = last.substring(0, last.indexOf('_'));
			if (row(pictures, id) != null) {
				int[] size = Map.of('s', new int[] { 120, 120 }, 'm', new int[] { 300, 300 }, 'w', new int[] { 480, 360 },
						'f', new int[] { 640, 480 }, 'o', new int[] { 960, 720 }).get(last.charAt(last.indexOf('_') + 1));
				return image(last, id, size[0], size[1], last.substring(last.length() - 3));
			}
		} else if (path.startsWith("/mogilefs/pictures/server/weiboaccount/sinawb/") && last.endsWith(".jpg")
				&& row(accounts, last.replace(".jpg", "")) != null) {
			return image(path, last, 180, 180, "jpg");
		} else if (path.startsWith("/mogilefs/pictures/server/app/") && last.endsWith(".png")
				&& row(apps, last.replace(".png", "")) != null) {
			return image(path, last, 72, 72, "png");
		} else if (path.startsWith("/mogilefs/pictures/server/ad/") && last.endsWith(".jpg")
				&& row(ads, last.replace(".jpg", "")) != null) {
			return image(path, last, 480, 200, "jpg");
		} else if (path.startsWith("/kantu_wb/") && last.endsWith(".jpg")) {
			String name = last.replace(".jpg", "");
			boolean known = name.equals("advertise");
			for (String[] c : columns) {
				known |= c[4].equals(name);
			}
			return known ? image(path, name, 440, 330, "jpg") : null;
		} else if (path.matches("/sina/(thumb|middle|large|avatar)/[^/]+\\.jpg")) {
			// pictures and avatars of the Sina stand-in (WeiboClient), which names them by size
			int w = parts[2].equals("large") ? 960 : parts[2].equals("middle") ? 440 : 120;
			return image(path, last, w, parts[2].equals("avatar") ? w : w * 3 / 4, "jpg");
		} else if (path.startsWith("/apk/") && last.endsWith(".apk")) {
			String name = last.replace(".apk", "");
			boolean known = row(apps, name) != null;
			for (String[] u : updates) {
				known |= name.equals("QCPicture-" + u[0]);
			}
			return known ? apk(name) : null;
		} else if (path.startsWith("/qcpicture/voice/")) {
			synchronized (LOCK) {
				if (uploads.containsKey(last)) {
					return uploads.get(last);
				}
				Comment c = last.matches("c\\d+\\.wav") ? findComment(last.substring(1, last.length() - 4)) : null;
				String[] pic = last.matches("p\\d+\\.wav") ? row(pictures, last.substring(1, last.length() - 4)) : null;
				if (c != null && c.type.equals("voice")) {
					return wav(last, c.duration);
				} else if (pic != null && !pic[3].equals("-")) {
					return wav(last, Integer.parseInt(pic[3]));
				}
			}
		} else if (path.startsWith("/qcpicture/page/") && row(pictures, last) != null) {
			String[] pic = row(pictures, last);
			return ("<html><head><meta charset=\"utf-8\"><title>" + pic[4] + "</title></head><body><img src=\""
					+ picUrl(pic[0], "w") + "\"><p>" + pic[4] + "</p><p>" + account(pic[1])[1] + " " + pic[2]
					+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
		}
		return null;
	}

	/** A solid picture whose colour comes from the id. */
	static byte[] image(String key, String id, int w, int h, String format) {
		// Each picture is one flat colour at a fixed size per request path, whatever the picture's
		// data row holds, so the files the app downloads are not real photos or avatars.
		return generated.computeIfAbsent(key, k -> {
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.getHSBColor((id.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
			g.fillRect(0, 0, w, h);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, format, out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		});
	}

	/** A quiet tone of the given length, 8 kHz 8-bit mono WAV. */
	static byte[] wav(String key, int seconds) {
		return generated.computeIfAbsent(key, k -> {
			int n = 8000 * Math.max(1, seconds);
			byte[] b = new byte[44 + n];
			java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
			h.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
					.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
					.put("data".getBytes()).putInt(n);
			double hz = 300 + (key.hashCode() & 0xff);
			for (int i = 0; i < n; i++) {
				b[44 + i] = (byte) (128 + 20 * Math.sin(2 * Math.PI * hz * i / 8000));
			}
			return b;
		});
	}

	/** A zip in the shape of an APK, holding the app's entry from the data. */
	static byte[] apk(String name) {
		// The archive holds only assets/about.txt, with no AndroidManifest.xml, no classes.dex and
		// no signature, so Android's package installer would refuse it; a real APK must carry a
		// manifest and be signed to install.
		return generated.computeIfAbsent("apk:" + name, k -> {
			String[] app = row(apps, name);
			String text = app != null ? app[3] + "\n" + app[2] + "\n" + app[4] + "\n" : name + "\n";
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("assets/about.txt"));
				zip.write(text.getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		});
	}

	// ---- tiny JSON writer and reader ----

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		write(sb, o);
		return sb.toString();
	}

	static void write(StringBuilder sb, Object o) {
		if (o == null || o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else if (o instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (sb.charAt(sb.length() - 1) != '{') {
					sb.append(',');
				}
				write(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (o instanceof List) {
			sb.append('[');
			for (Object v : (List<?>) o) {
				if (sb.charAt(sb.length() - 1) != '[') {
					sb.append(',');
				}
				write(sb, v);
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	static List<?> asList(Object o) {
		if (!(o instanceof List)) {
			throw new ApiError(40002, "a JSON array was expected");
		}
		return (List<?>) o;
	}

	static Map<?, ?> asMap(Object o) {
		if (!(o instanceof Map)) {
			throw new ApiError(40002, "a JSON object was expected");
		}
		return (Map<?, ?>) o;
	}

	static Object parse(String text) {
		int[] at = { 0 };
		try {
			Object v = value(text, at);
			skip(text, at);
			if (at[0] != text.length()) {
				throw new ApiError(40002, "bad JSON");
			}
			return v;
		} catch (IndexOutOfBoundsException | NumberFormatException e) {
			throw new ApiError(40002, "bad JSON");
		}
	}

	static void skip(String s, int[] at) {
		while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) {
			at[0]++;
		}
	}

	static Object value(String s, int[] at) {
		skip(s, at);
		char c = s.charAt(at[0]);
		if (c == '{' || c == '[') {
			boolean isMap = c == '{';
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			List<Object> l = new ArrayList<Object>();
			at[0]++;
			skip(s, at);
			if (s.charAt(at[0]) == (isMap ? '}' : ']')) {
				at[0]++;
				return isMap ? m : l;
			}
			while (true) {
				if (isMap) {
					String key = (String) value(s, at);
					skip(s, at);
					if (s.charAt(at[0]++) != ':') {
						throw new ApiError(40002, "bad JSON");
					}
					m.put(key, value(s, at));
				} else {
					l.add(value(s, at));
				}
				skip(s, at);
				char next = s.charAt(at[0]++);
				if (next == (isMap ? '}' : ']')) {
					return isMap ? m : l;
				} else if (next != ',') {
					throw new ApiError(40002, "bad JSON");
				}
			}
		} else if (c == '"') {
			StringBuilder sb = new StringBuilder();
			for (at[0]++; s.charAt(at[0]) != '"'; at[0]++) {
				char ch = s.charAt(at[0]);
				if (ch == '\\') {
					char e = s.charAt(++at[0]);
					if (e == 'u') {
						sb.append((char) Integer.parseInt(s.substring(at[0] + 1, at[0] + 5), 16));
						at[0] += 4;
					} else {
						sb.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
					}
				} else {
					sb.append(ch);
				}
			}
			at[0]++;
			return sb.toString();
		}
		int start = at[0];
		while (at[0] < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(at[0])) < 0) {
			at[0]++;
		}
		String word = s.substring(start, at[0]);
		switch (word) {
		case "true":
			return Boolean.TRUE;
		case "false":
			return Boolean.FALSE;
		case "null":
			return null;
		default:
			return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
		}
	}
}
