/*
 * Keeps one static queue of in-flight download tasks and one static list of listeners. enqueue
 * sets up a task, adds it to the queue and starts a DownloadThread for it. That thread later calls
 * onTaskFinished or onTaskError, and both remove the task from the queue. On error, listeners
 * whose name matches the task's file name are dropped. On finish, they are first notified with the
 * saved file, but only for apk files. init must be called before getTasks, which reads the stored
 * context.
 */
package com.obnevan.picture.modules.homepage;

import android.content.Context;
import android.text.TextUtils;

import com.download.lib.core.DownloadLog;
import com.download.lib.core.task.DownloadTaskInfo;
import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.fileutil.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 初始化下载更新信息
 */
@SuppressWarnings("all")
public enum DownloadManager {
	INSTANCE;
	private static Context context;
	/**
	 * Listeners are matched to tasks by comparing getName() with the task's fileName. On a non-apk
	 * finish they are neither called nor removed.
	 */
	private static ArrayList listeners = new ArrayList();
	/**
	 * Tasks in flight, compared by id only. enqueue adds to it and the two task callbacks remove
	 * from it.
	 */
	private static ArrayList queue = new ArrayList();

	/**
	 * A linear search by id, so two task objects with the same id count as the same task. It
	 * returns -1 when either argument is null or no id matches.
	 */
	public static int indexOfTask(List list, DownloadTaskInfo t) {
		if (t == null || list == null) {
			return -1;
		}
		for (int i = 0; i < list.size(); i++) {
			if (t.id.equals(((DownloadTaskInfo)list.get(i)).id)) {
				return i;
			}
		}
		return -1;
	}

	public static DownloadManager init(Context ctx) {
		context = ctx;
		return INSTANCE;
	}

	/**
	 * A task with an empty url or id is only logged and never started, so no callback later
	 * removes it from the queue.
	 */
	private void startTask(Context context, DownloadTaskInfo task) {
		if ((!TextUtils.isEmpty(task.url)) && (!TextUtils.isEmpty(task.id))) {
			DownloadThread downloadThread = new DownloadThread(this, task);
			downloadThread.start();
		} else {
			DownloadLog.error("DOWNLOAD", "url and name cann't be null:");
			return;
		}
	}

	public static void onTaskFinished(DownloadTaskInfo task) {
		try {
			int idx = indexOfTask(queue, task);
			if (idx >= 0 && idx < queue.size()) {
				queue.remove(idx);
			}
			// savePath and fileName are joined with no separator in between. For example,
			// "/sdcard/app/" and "a.apk" give "/sdcard/app/a.apk", whose apk extension sends it to
			// the listeners.
			String outputName = task.savePath + task.fileName;
			String ext = FileUtils.getFileExtension(outputName);
			if ("apk".equalsIgnoreCase(ext)) {
				File file = new File(outputName);
				if (listeners != null) {
					Iterator iterator = listeners.iterator();
					while (iterator.hasNext()) {
						DownloadListener listener = (DownloadListener) iterator.next();
						if (listener.getName().equals(task.fileName)) {
							listener.onDownloaded(file, task.url);
							// Iterator.remove drops the matched listener during the loop without a
							// ConcurrentModificationException, so each listener fires at most
							// once.
							iterator.remove();
						}
					}
				}
			}
		} catch (Exception e) {
			DownloadLog.error("DOWNLOAD", "onNotifyFinish exception:" + e.toString());
			e.printStackTrace();
		}
	}

	public static void onTaskError(DownloadTaskInfo task) {
		try {
			int idx = indexOfTask(queue, task);
			if (idx >= 0 && idx < queue.size()) {
				queue.remove(idx);
			}
			if (listeners != null) {
				Iterator iterator = listeners.iterator();
				while (iterator.hasNext()) {
					DownloadListener listener = (DownloadListener) iterator.next();
					// Listeners waiting on a failed file are discarded without being called.
					if (listener.getName().equals(task.fileName)) {
						iterator.remove();
					}
				}
			}
		} catch (Exception e) {
			DownloadLog.error("DOWNLOAD", "onNotifyError exception:" + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Returns the albums held by AlbumCache, not the in-flight queue.
	 */
	public ArrayList getTasks() {
		return AlbumCache.getInstance(context.getApplicationContext()).loadAlbums();
	}

	public synchronized void enqueue(TaskCallback callback, DownloadTaskInfo task) {
		enqueue(callback, task, false);
	}

	public synchronized void enqueue(TaskCallback callback, DownloadTaskInfo task, boolean forceDownload) {
		if (task == null) {
			if (callback != null) {
				callback.onMissing();
			}
		} else {
			if (TextUtils.isEmpty(task.savePath)) {
				task.savePath = FileUtils.getAppRootPath();
			}
			// An id already in the queue is restarted unless its status is 5 or 6. It is reported
			// as a duplicate either way.
			if (queue != null && indexOfTask(queue, task) != -1) {
				if (task.status != 6 && task.status != 5) {
					task.status = 6;
					task.isNewTask = false;
					startTask(context, task);
				}
				if (callback != null) {
					callback.onDuplicate();
				}
			} else {
				if (forceDownload) {
					// forceDownload wipes the update directory only for a task not already queued.
					FileUtils.deleteRecursively(FileUtils.getUpdateDirPath());
				}
				task.createTime = System.currentTimeMillis();
				task.status = 6;
				task.isNewTask = true;
				queue.add(task);
				startTask(context, task);
				if (callback != null) {
					callback.onQueued();
				}
			}
		}
	}

	public void addListener(DownloadListener listener) {
		if (listeners == null) {
			listeners = new ArrayList();
		}
		// Null listeners and listeners already present, compared by equals, are ignored.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

}
