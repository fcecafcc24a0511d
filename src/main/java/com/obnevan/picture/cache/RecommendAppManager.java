/*
 * Holds the recommended-app list and the external-storage folder for app files, and starts the
 * loader and download threads. getInstance keeps one shared instance and rebinds its context and
 * download listener on every call, so the latest caller also receives events from downloads
 * already running. loadAppList fills appList through RecommendLoader on first use. downloadApp
 * then runs an AppDownloadTask for an app in that list. installDownloadedApp and AppDownloadTask
 * find the finished file by buildFileName(url, false).
 */
package com.obnevan.picture.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.obnevan.picture.common.model.PictureInfo;
import com.obnevan.picture.fileutil.FileUtils;
import com.obnevan.util.codec.Base64Encoder;

import java.io.File;
import java.util.ArrayList;

public class RecommendAppManager {
	Context context;
	DownloadListener listener;
	ArrayList appList;
	static RecommendAppManager instance;
	/**
	 * Computed when the instance is built; the trailing slash is part of the path.
	 */
	String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/RecommendApps/";

	public RecommendAppManager(){
		File file = new File(cacheDir);
		if (!file.exists()) {
			file.mkdir();
		}
	}

	public static RecommendAppManager getInstance(Context context, DownloadListener listener) {
		if (instance == null) {
			instance = new RecommendAppManager();
		}
		// The listener and context are replaced even when the instance already exists.
		instance.listener = listener;
		instance.context = context;
		return instance;
	}

	// Derives a file name from the URL's original length and its path segments, encoded.
	String buildFileName(String url, boolean noExtension) {
		String encoded = url.replaceAll("/", "%2F");
		encoded = encoded.replaceAll("%2F%2F", "%2F");
		String[] parts = encoded.split("%2F");
		StringBuffer buffer = new StringBuffer();
		buffer.append(url.length());
		for(String part : parts){
			buffer.append(part);
		}
		url = buffer.toString();
		url = Base64Encoder.encode(url.getBytes());
		// A slash in the Base64 output would act as a path separator, so it is swapped for an
		// underscore.
		url = url.replaceAll("/", "_");
		// With noExtension true the name is the temporary download name; with false it is the
		// final .apk name.
		if(!noExtension){
			url += ".apk";
		}

		return url;
	}

	void installApk(Context context, File file){
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that is not an Activity,
		// such as the download thread's stored context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try{
			context.startActivity(intent);
		}catch(Exception e){
			// A failure to start the installer is only printed; the caller is not told.
			e.printStackTrace();
		}
	}

	/**
	 * No NEW_TASK flag is added here, so the context passed in must be able to start an activity
	 * directly.
	 */
	public void installDownloadedApp(Context context, AppInstallListener listener, String url){
		File file = new File(cacheDir, buildFileName(url, false));
		if (!file.exists()) {
			listener.onFailure();
		} else {
			String type = FileUtils.getFileExtension(file.getName());
			if(!type.toLowerCase().equals("apk")){
				listener.onFailure();
			}else{
				try{
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					context.startActivity(intent);
				} catch(Exception e){
					e.printStackTrace();
					listener.onFailure();
				}
			}
		}
	}

	public void loadAppList(ListLoadListener listener) {
		// A loaded list is delivered at once on the caller's thread; otherwise the callbacks come
		// from the loader thread.
		if (appList != null) {
			listener.onResult(appList);
		} else {
			RecommendLoader loader = new RecommendLoader(this, listener);
			new Thread(loader).start();
		}
	}

	public void downloadApp(PictureInfo info) {
		// appList must already be loaded. The lookup relies on PictureInfo equality, and the task
		// is given the stored element, so its progress lands on the listed object.
		if (appList.indexOf(info) >= 0) {
			String url = info.picUrl;
			// The download goes to a name without extension and is renamed to the .apk name only
			// after it completes.
			String fileName = buildFileName(url, true);
			File file = new File(cacheDir, fileName);
			AppDownloadTask task = new AppDownloadTask(this, (PictureInfo) appList.get(appList.indexOf(info)), file.getAbsolutePath());
			new Thread(task).start();
		}
	}
}
