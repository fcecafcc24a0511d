// Stand-in for the outside download library's engine (com.download.lib.core.DownloadEngine, also
// called as com.sdk.download.engine.DownloadEngine): fetches a task's url over HTTP into
// savePath + fileName.
package com.download.lib.core;

import android.content.Context;

import com.download.lib.core.task.DownloadTaskInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Semaphore;

public class DownloadEngine {
	private static final DownloadEngine instance = new DownloadEngine();

	/** Limits parallel downloads to DownloadConfig.poolTaskNumber once initialised; null = no limit. */
	private volatile Semaphore slots;

	public static DownloadEngine getInstance() {
		return instance;
	}

	public void init(String appKey, Context context, JSONObject params) {
		slots = new Semaphore(Math.max(1, DownloadConfig.poolTaskNumber));
	}

	public void release() {
		slots = null;
	}

	/**
	 * Downloads task.url into task.savePath + task.fileName on the calling thread. Throws on any
	 * failure (a status other than 200 included) and leaves no partial file behind.
	 * The second argument is the caller's flag and is not used.
	 */
	public void download(DownloadTaskInfo task, int flag) throws IOException, InterruptedException {
		Semaphore s = slots;
		if (s != null) {
			s.acquire();
		}
		try {
			fetch(task);
		} finally {
			if (s != null) {
				s.release();
			}
		}
	}

	private void fetch(DownloadTaskInfo task) throws IOException {
		File file = new File(task.savePath + task.fileName);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		try {
			if (conn.getResponseCode() != 200) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + task.url);
			}
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} catch (IOException e) {
				file.delete();
				throw e;
			}
		} finally {
			conn.disconnect();
		}
	}
}
