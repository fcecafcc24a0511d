/*
 * Scans the local favorites directory on a worker thread, and the callbacks run on that thread. It
 * reports onLoadStart, then either onLoaded with items sorted newest first, or onEmpty when no
 * files are found or any exception is caught. Unmounted storage gets only onError.
 */
package com.obnevan.picture.modules.localfavorite;

import android.os.Environment;

import com.obnevan.picture.fileutil.FileUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 描述： 扫描文件列表
 */
class ScanFilesTask implements Runnable {

    final LocalFileManager manager;
    private final FileListListener callback;

    ScanFilesTask(LocalFileManager manager, FileListListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                callback.onLoadStart();
                String path = FileUtils.getLocalFavoritePath();
                ArrayList items = manager.listFiles(path);
                //按修改时间降序排列
                Collections.sort(items, new NewestFirstComparator(this));
                // Sorting an empty list is harmless, so the sort can run before the size check. An
                // exception thrown inside onLoaded also ends in onEmpty.
                if (items != null && items.size() > 0) {
                    callback.onLoaded(items);
                } else {
                    callback.onEmpty();
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onEmpty();
            }
        } else {
            callback.onError();
        }
    }

}
