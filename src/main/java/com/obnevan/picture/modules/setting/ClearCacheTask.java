/*
 * Background job started by SettingManager.clearCache that deletes the top-level entries of the
 * QCPicture/CACHE folder on external storage. It reports start, per-entry progress and then
 * finish, or reports failure when storage is not mounted. Every callback runs on the worker
 * thread.
 */
package com.obnevan.picture.modules.setting;

import android.os.Environment;

import java.io.File;

class ClearCacheTask implements Runnable {
	final SettingManager manager;
	private final ClearProgressCallback callback;

	ClearCacheTask(SettingManager settingManager, ClearProgressCallback clearProgressCallback) {
		this.manager = settingManager;
		this.callback = clearProgressCallback;
	}

	@Override
	public void run() {
		callback.onClearStarted();
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {

			// onClearStarted has already fired, so a failed run reports started and then failed.
			callback.onClearFailed();
		} else {
			File root = Environment.getExternalStorageDirectory();
			File directory = new File(root, "/QCPicture/CACHE/");
			File[] files = directory.listFiles();
			// A missing folder has nothing to delete and reports finished like an empty one.
			if (files != null) {
				int count = files.length;
				int loop = 0;
				for (File file : files) {
					file.delete();
					// Progress is computed before loop increments, so 4 entries report 0, 25, 50
					// and 75; only onClearFinished marks completion, and count is above 0 here, so
					// the division is safe.
					callback.onClearProgress(100 * loop / count);
					loop++;
				}
			}
			callback.onClearFinished();
		}
	}
}
