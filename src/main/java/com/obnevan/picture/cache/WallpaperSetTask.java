/*
 * Sets a picture's high-resolution image as the system wallpaper. When no copy is in the local
 * favorite folder, it first downloads the image there and adds it to the album cache. The file
 * name rule and download code match ImageDownloadTask. callback.onLoadStart is called only after
 * the wallpaper is set, as the success signal. callback.onLoadEnd is the failure signal, and
 * nothing is reported before the work begins.
 */
package com.obnevan.picture.cache;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;

import com.obnevan.picture.loader.PictureLoader;
import com.obnevan.picture.common.LoadListener;
import com.obnevan.picture.fileutil.FileUtils;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WallpaperSetTask implements Runnable {
    Context context;
    LoadListener callback;
    private PictureItem info;

    public WallpaperSetTask(Context context, PictureItem info, LoadListener callback) {
        this.info = info;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Copies the response body to file with 20-second timeouts. The streams and connection are
     * closed even when copying fails, and the modification time is set after success.
     */
    private void downloadFile(File file, String url) throws IOException {
        // On API levels below 8, connection reuse is switched off for the whole process.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
        URL url0 = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) url0.openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            connection.disconnect();
        }
        file.setLastModified(System.currentTimeMillis());
    }

    public void run() {
        String url = info.highUrl;
        FavoriteItem item = new FavoriteItem();
        item.name = info.text;
        // Example: "p1" becomes "p1.jpg", and "p1.jpg" stays as it is; a name isGif accepts gets
        // ".gif" appended.
        String cacheFileName = PictureLoader.toCacheFileName(url);
        if (!FileUtils.isGif(cacheFileName)) {
            cacheFileName = !cacheFileName.endsWith(".jpg") ? cacheFileName + ".jpg" : cacheFileName;
        } else {
            cacheFileName = cacheFileName + ".gif";
        }
        String localFavoritePath = FileUtils.getLocalFavoritePath();
        File file = new File(localFavoritePath);
        if (!file.exists()) {
            file.mkdir();
        }
        File file2 = new File(file, cacheFileName);
        item.path = file2.getAbsolutePath();
        // An existing file is reused without a download and without another album entry.
        if (!file2.exists()) {
            try {
                downloadFile(file2, url);
                AlbumCache.getInstance(context).saveAlbum(item);
                FileInputStream stream = new FileInputStream(file2);
                try {
                    // setStream needs the SET_WALLPAPER permission and throws IOException when it
                    // cannot set the image; both end in the catch below.
                    WallpaperManager.getInstance(context).setStream(stream);
                } finally {
                    // Closed in finally, so the file handle is released whether or not the
                    // wallpaper was set.
                    stream.close();
                }
                callback.onLoadStart();
            } catch (Exception e1) {
                e1.printStackTrace();
                // a partial file would be set as the wallpaper on the next request
                file2.delete();
                // Failure signal for the download, album or wallpaper step.
                callback.onLoadEnd();
            }
        } else {
            // Reuses the cached copy; a failure here leaves the file in place for the next try.
            try {
                FileInputStream stream = new FileInputStream(file2);
                try {
                    WallpaperManager.getInstance(context).setStream(stream);
                } finally {
                    stream.close();
                }
                callback.onLoadStart();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onLoadEnd();
            }
        }
    }
}
