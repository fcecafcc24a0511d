/*
 * Enum singleton that lists the files in a directory and runs favorite scans and file deletions
 * off the calling thread. loadFiles and deleteFile each start a new Thread per call, running
 * ScanFilesTask or DeleteFileTask with this instance. Results reach the given listener only from
 * that worker thread. ScanFilesTask calls listFiles as its synchronous step.
 */
package com.obnevan.picture.modules.localfavorite;

import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;
import com.obnevan.picture.modules.setting.CacheSizeCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * 描述： 本地文件管理器
 */
public enum LocalFileManager {

    INSTANCE;

    public static LocalFileManager getInstance(){
        return INSTANCE;
    }

    /**
     * 同步扫描某个目录下的文件列表
     * @param dirPath 目录地址
     * @return 目录下所有文件的列表
     */
    public ArrayList listFiles(String dirPath) {
        ArrayList items = new ArrayList();
        File dir = new File(dirPath);
        // A missing directory yields an empty list rather than null, so callers can simply check
        // its size.
        if (dir == null || !dir.exists()){
            return items;
        }
        // File.listFiles returns null when the path is not a directory or cannot be read, which
        // leaves the list empty.
        File[] children = dir.listFiles();
        if (children != null){
            for (File file : children){
                // Only regular files are kept and subdirectories are skipped. The list follows
                // listFiles order, unsorted.
                if (file.exists() && file.isFile()){
                    FavoriteItem item = new FavoriteItem();
                    item.path = file.getAbsolutePath();
                    item.modifiedTime = file.lastModified();
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * 异步扫描目录
     * @param listener 扫描结果监听
     */
    public void loadFiles(FileListListener listener){
        new Thread(new ScanFilesTask(this, listener)).start();
    }

    /**
     * 异步删除文件
     * @param listener 删除结果回调
     * @param path 文件路径
     * @param index 删除成功后回传给回调的值
     */
    public void deleteFile(CacheSizeCallback listener, String path, long index){
        new Thread(new DeleteFileTask(this, listener, path, index)).start();
    }

}
