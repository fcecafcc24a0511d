/*
 * Static helpers for the app's folders on external storage and the files in them. Each folder path
 * is the storage root from getSdCardPath plus a fixed QCPicture subfolder, and both update checks
 * look for QCPicture.apk in the update folder. The listing helpers return favorites or path/size
 * entries, deleteRecursively removes a whole tree, and openApkFile hands an APK to the system
 * through an ACTION_VIEW intent.
 */
package com.obnevan.picture.fileutil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;
import com.obnevan.picture.modules.setting.model.SettingEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public class FileUtils {

    /**
     * 获取更新APK目录路径
     * @return
     */
    public static String getUpdateDirPath() {
        // When storage is not mounted, the prefix is empty and the path starts at /QCPicture.
        return getSdCardPath() + "/QCPicture/SOFTUPDATE/";
    }

    /**
     * 获取本地图片目录路径
     * @return
     */
    public static String getLocalFavoritePath() {
        return getSdCardPath() + "/QCPicture/LOCAL_FAVORITE/";
    }

    /**
     * 获取图片缓存路径
     * @return
     */
    public static String getCachePath() {
        return getSdCardPath() + "/QCPicture/CACHE/";
    }

    /**
     * 收集目录内经过过滤的文件（不进入子目录，忽略所有目录）
     * @param dirFile
     * @param fileList
     * @return
     */
    public static ArrayList collectFiles(File dirFile, ArrayList fileList) {
        // Returns null when listing fails, for example when dirFile is not a directory. Otherwise
        // each non-directory match becomes a FavoriteItem appended to fileList, which is created
        // if it is null.
        File[] files = dirFile.listFiles(new ImageFileFilter());
        if (files != null) {
            if (fileList == null) {
                fileList = new ArrayList();
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    if (f.getName().toString().matches("^\\..*")) {
                    }
                } else {
                    FavoriteItem item = new FavoriteItem();
                    item.path = f.getAbsolutePath();
                    fileList.add(item);
                }
            }
            return fileList;
        } else {
            return null;
        }
    }

    /**
     * 判断手机是否安装存储卡
     * @return
     */
    public static boolean isExternalStorageMounted() {
        String storageState = Environment.getExternalStorageState();
        // Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY yields false.
        return storageState.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取MicroSD卡路径
     * @return
     */
    public static String getSdCardPath() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return "";
    }

    /**
     * 获取应用根目录
     * @return
     */
    public static String getAppRootPath() {
        return getSdCardPath() + "/QCPicture/";
    }

    /**
     * 获取指定路径文件扩展名
     * @param path
     * @return
     */
    public static String getFileExtension(String path) {
        String result = "";
        // Takes the text after the last dot: "a.tar.gz" gives "gz" and "photo.JPG" gives "JPG".
        // Null, no dot, or a trailing dot all give "".
        if (path == null || !path.contains(".") || path.lastIndexOf(".") == path.length() - 1) {
            result = "";
        } else {
            result = path.substring(path.lastIndexOf(".") + 1, path.length());
        }
        return result;
    }

    /**
     * 是否下载更新APK
     * @return
     */
    public static boolean isUpdateApkDownloaded() {
        String filePath = getUpdateDirPath() + "QCPicture.apk";
        File file = new File(filePath);
        if (file != null && file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 判断已下载的更新包版本号是否不低于指定版本号
     * @param context
     * @param versionCode
     * @return
     */
    public static boolean isUpdateNeeded(Context context, int versionCode) {
        PackageInfo info = DeviceUtil.getArchiveInfo(context, getUpdateDirPath() + "QCPicture.apk");
        if (info != null) {
            // For example, an archive with versionCode 12 checked against 10 returns true. If the
            // archive cannot be read, the result is false.
            if (info.versionCode >= versionCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * 递归读取并返回指定目录下所有文件的路径和大小
     * @param dirPath
     * @return
     */
    public static ArrayList listFilesRecursively(String dirPath) {
        // Depth-first walk with an explicit stack instead of recursion. It returns a flat list of
        // SettingEntry path/size pairs for every file in the tree, skips unreadable directories,
        // and returns null when storage is not mounted.
        if (isExternalStorageMounted()) {
            String filePath = "";
            Stack fileStack = new Stack<String>();
            fileStack.push(dirPath);
            ArrayList fileInfoList = new ArrayList();
            while (!fileStack.isEmpty()) {
                filePath = (String) fileStack.pop();
                if (filePath != null) {
                    SettingEntry fileInfo;
                    File dir = new File(filePath);
                    if (dir == null || !dir.exists()) {
                        continue;
                    }
                    File[] sublist = dir.listFiles();
                    if (sublist == null) {
                        continue;
                    }
                    for (File f : sublist) {
                        if (f.exists() && f.isDirectory()) {
                            fileStack.push(f.getAbsolutePath());
                        } else if (f.exists() && f.isFile()) {
                            fileInfo = new SettingEntry();
                            fileInfo.size = f.length();
                            fileInfo.path = f.getAbsolutePath();
                            fileInfoList.add(fileInfo);
                        }
                    }
                }
            }
            return fileInfoList;
        }
        return null;
    }

    /**
     * 递归删除目录下所有文件
     * @param dirPath
     */
    public static void deleteRecursively(String dirPath) {
        File file = new File(dirPath);
        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                // Children are removed first because File.delete does not remove a non-empty
                // directory.
                for (File f : files) {
                    if (f != null && f.exists()) {
                        if (f.isDirectory()) {
                            deleteRecursively(f.getAbsolutePath());
                        } else {
                            f.delete();
                        }
                    }
                }
            }
            // Also handles a plain file path: listFiles is null for it, and the file itself is
            // deleted.
            file.delete();
        }
    }

    /**
     * 打开指定路径的APK文件
     * @param context
     * @param file
     */
    public static void openApkFile(Context context, File file) {
        if (file != null && file.exists()) {
            try {
                Intent myIntent = new Intent();
                myIntent.setAction(Intent.ACTION_VIEW);
                String extension = getFileExtension(file.getName()).toLowerCase();
                // The extension check ignores case. A non-APK file returns without launching
                // anything, and a launch failure is only printed.
                if (extension.equals("apk")) {
                    myIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                } else {
                    return;
                }
                context.startActivity(myIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查看文件扩展名是否为.gif
     * @param path
     * @return
     */
    public static boolean isGif(String path) {
        // Matches lowercase ".gif" or uppercase ".GIF" only, so ".Gif" returns false. A null path
        // throws NullPointerException.
        return ((path.endsWith(".gif")) || (path.endsWith(".gif")) || (path.endsWith(".GIF")));
    }
}
