package com.obnevan.picture.modules.localfavorite;

import com.obnevan.picture.fileutil.FileUtils;
import com.obnevan.picture.modules.setting.CacheSizeCallback;

import java.io.File;

/**
 * 描述： 删除文件任务
 */
class DeleteFileTask implements Runnable {

    final LocalFileManager manager;
    private final CacheSizeCallback callback;
    private final String path;
    private final long index;
    DeleteFileTask(LocalFileManager manager,
                          CacheSizeCallback callback,
                          String path,
                          long index) {
        this.manager = manager;
        this.callback = callback;
        this.path = path;
        this.index = index;
    }

    @Override
    public void run() {
        // If storage is not mounted, failure is reported and the file is left untouched.
        if (!FileUtils.isExternalStorageMounted()){
            callback.onCacheSizeFailed();
            return;
        }
        try {
            File file = new File(path);
            // A file that is already gone still reports success; one that will not delete fails.
            if (file.exists() && !file.delete()){
                callback.onCacheSizeFailed();
                return;
            }
            // index is the value given to deleteFile, sent back unchanged.
            callback.onCacheSizeCalculated(index);
        } catch (Exception ex){
            ex.printStackTrace();
            callback.onCacheSizeFailed();
        }
    }

}
