/*
 * Loads images through a disk cache backed by background downloads. get maps a URL to a hashed
 * file name and decodes that file from the cache directory if it exists. Otherwise it starts a
 * DownloadTask and returns null, and the bitmap arrives later through the callback after
 * saveToDisk has stored it. The singleton's constructor records network and external-storage state
 * in static flags and creates the cache directory. Both decode paths downsample with
 * computeSampleSize. pendingUrls stops a second download of a URL already in flight.
 */
package com.obnevan.picture.modules.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.obnevan.util.crypto.MD5;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class PageCache {
	/**
	 * Set by the constructor. When false, get skips the disk and saveToDisk writes nothing.
	 */
	static volatile boolean storageAvailable = true;
	static volatile boolean networkAvailable = true;
	/**
	 * Stays null when storage is unmounted at construction, which is why both uses are guarded by
	 * storageAvailable.
	 */
	private static String cacheDir;
	/**
	 * URLs with a download running. A Vector is used because worker threads remove entries while
	 * startDownload reads it.
	 */
	Vector pendingUrls = new Vector();

	private PageCache(Context context) {
		final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络连接管理的对象
		final NetworkInfo info = connMgr.getActiveNetworkInfo();
		if (info == null) {
			networkAvailable = false;
		} else {
			networkAvailable = info.isAvailable();
		}
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			String storage = Environment.getExternalStorageDirectory().getPath();
			File cDir = new File(storage, "/QCPicture/CACHE/");
			cacheDir = cDir.getPath();
			if (!cDir.exists()) {
				cDir.mkdirs();
			}
			storageAvailable = true;
		} else {
			storageAvailable = false;
		}
	}

	/**
	 * Starts from the smaller side's ratio and then raises the factor until the pixel count is at
	 * most twice the requested area. For example, 1000x100 with a 100x100 request starts at
	 * round(100/100)=1. 100000 pixels exceeds 20000, and 100000/4 still does, but 100000/9 does
	 * not, giving 3.
	 */
	private static int computeSampleSize(Options opts, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		final int height = opts.outHeight;
		final int width = opts.outWidth;
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				sampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				sampleSize = Math.round((float) width / (float) reqWidth);
			}
			final float totalPixels = width * height;
			final float maxTotalPixels = reqWidth * reqHeight * 2;
			while (totalPixels / (sampleSize * sampleSize) > maxTotalPixels) {
				sampleSize++;
			}
		}
		return sampleSize;
	}

	/**
	 * Created lazily by getInstance, with no locking.
	 */
	private static PageCache instance;

	/**
	 * A missing file returns null, which get treats as a cache miss.
	 */
	private Bitmap loadFromFile(File f, int reqWidth, int reqHeight) {
		if (f.exists()) {
			String filePath = f.getAbsolutePath();
			return decodeFile(filePath, reqWidth, reqHeight);
		} else {
			return null;
		}
	}

	/**
	 * 按请求尺寸计算采样率后解码输入流
	 */
	public synchronized static Bitmap decodeStream(InputStream stream, int reqWidth, int reqHeight) {
		Options options = new Options();
		// The first pass reads only the dimensions, so the sample size can be chosen before any
		// pixels are allocated. The buffer keeps what that pass read, so the second pass starts
		// again at the beginning.
		options.inJustDecodeBounds = true;
		stream = new BufferedInputStream(stream);
		try {
			stream.mark(Integer.MAX_VALUE);
			BitmapFactory.decodeStream(stream, null, options);
			stream.reset();
		} catch (IOException e) {
		}
		options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeStream(stream, null, options);
	}

	/**
	 * 判断bitmap是否有效，若是一个非法可读图片文件，删除之
	 */
	private synchronized Bitmap decodeFile(String filePath, int reqWidth, int reqHeight) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// Bounds below 1 mean the file is not a readable image, so it is deleted and get falls
		// back to downloading.
		if (options.outWidth < 1 || options.outHeight < 1) {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
				return null;
			}
		}
		options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * The first caller's context fixes the network and storage flags for every later caller.
	 */
	public static PageCache getInstance(Context context) {
		if (instance == null) {
			instance = new PageCache(context);
		}
		return instance;
	}

	public static String toCacheKey(String url) {
		// 将 URL 长度与去掉斜杠后的各段拼接，编码后作为缓存文件名
		String key = url.replaceAll("/", "%2F").replaceAll("%2F%2F", "%2F");
		String[] array = key.split("%2F");
		StringBuffer result = new StringBuffer();
		result.append(url.length());
		for (String str : array) {
			result.append(str);
		}
		String md5 = MD5.digest(result.toString().getBytes());
		return md5.replaceAll("/", "_");
	}

	final void saveToDisk(String key, Bitmap bm) {
		if (bm != null && key != null && PageCache.storageAvailable) {
			File dir = new File(cacheDir);
			try {
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(dir, key);
				OutputStream outStream = new FileOutputStream(file);
				try {
					// Every bitmap is re-encoded as JPEG at quality 70 whatever its source format,
					// so cached copies are lossy. Write failures are only logged.
					bm.compress(Bitmap.CompressFormat.JPEG, 70, outStream);
					outStream.flush();
				} finally {
					outStream.close();
				}
				file.setLastModified(System.currentTimeMillis());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 开始下载，并將下载结果放在cache中
	 */
	private synchronized void startDownload(String url, String key, BitmapCallback listener, int reqWidth, int reqHeight) {
		if (TextUtils.isEmpty(url)) // 直接返回
			return;
		if (pendingUrls.contains(url)) // 如果正在下载则直接返回
			return;
		// The check and the add happen under this object's lock, so concurrent requests start one
		// thread. The second caller's listener is never called.
		pendingUrls.add(url);
		DownloadTask task = new DownloadTask(this, url, key, listener, reqWidth, reqHeight);
		new Thread(task).start();
	}

	/**
	 * Returns the bitmap at once on a cache hit, and null otherwise. A null url becomes empty, and
	 * startDownload skips an empty url, so null comes back with no callback.
	 */
	public Bitmap get(String url, int reqWidth, int reqHeight, final BitmapCallback listener) {
		String key;
		if (url == null)
			url = "";
		key = toCacheKey(url);
		Bitmap result = null;
		if (PageCache.storageAvailable) {
			File cFile = new File(cacheDir, key);
			result = loadFromFile(cFile, reqWidth, reqHeight);
			if (null != result) {
				return result;
			} else {
				startDownload(url, key, listener, reqWidth, reqHeight);
			}
		} else {
			startDownload(url, key, listener, reqWidth, reqHeight);
		}
		return null;
	}
}
