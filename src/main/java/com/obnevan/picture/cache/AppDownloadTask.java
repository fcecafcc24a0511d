/*
 * Downloads one recommended app's file on its own thread and reports start, throttled progress,
 * completion or error to the owning manager's listener, keyed by the app's tag. run calls
 * downloadFile to stream app.picUrl into savePath. It then calls AlbumCache.saveDownload with the
 * tag and 1, and moves the file into the manager's cache directory under its final .apk name.
 * Last, it asks the manager to open the installer. Each progress percent is also written into
 * app.height, so the shared PictureInfo holds the latest value.
 */
package com.obnevan.picture.cache;

import android.os.Build;

import com.obnevan.picture.common.model.PictureInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AppDownloadTask implements Runnable {
    final RecommendAppManager owner;
    /**
     * Milliseconds of the last progress callback; it starts at 0, so the first report always
     * passes the 500 ms check.
     */
    long lastProgressTime;
    PictureInfo app;
    String savePath;

    public AppDownloadTask(RecommendAppManager recommendAppManager, PictureInfo app, String path) {
        this.owner = recommendAppManager;
        this.app = app;
        this.savePath = path;
    }

    private void downloadFile() throws IOException {
        // On API levels below 8, connection reuse is switched off for the whole process, not only
        // for this connection.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
        URL url = new URL(app.picUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = connection.getInputStream();
            // getContentLength gives -1 when the server sends no length, which keeps every
            // reported percent at 0.
            long length = (long) connection.getContentLength();
            outputStream = new FileOutputStream(savePath);
            byte[] buffer = new byte[8192];
            long receivedLength = 0L;
            // When the length is known, this starting value is always replaced before the first
            // report, because the percent is recomputed after each chunk.
            int percent = length < 1 ? 0 : 47;
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
                receivedLength += (long) read;
                if (length >= 1) {
                    // Example: 8192 of 10000 bytes gives 81; the final chunk gives 100, which
                    // becomes 99, so only onComplete signals the end.
                    percent = (int) (receivedLength * 100 / length);
                    percent = percent >= 100 ? 99 : percent;
                }
                reportProgress(percent);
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
    }

    private void reportProgress(int percent) {
        app.height = percent;
        long now = System.currentTimeMillis();
        // Reports go out at most once every 500 ms, so the last percents of a fast download may
        // never reach the listener.
        if (now - lastProgressTime > 500) {
            lastProgressTime = now;
            owner.listener.onProgress(app.tag, percent);
        }
    }

    public void run() {
        owner.listener.onStart(app.tag);
        try {
            downloadFile();
            AlbumCache.getInstance(owner.context).saveDownload(app.tag, Integer.valueOf(1));
            File src = new File(savePath);
            // The temporary savePath was built without an extension; this .apk name is the one
            // installDownloadedApp and RecommendLoader look up.
            File dst = new File(owner.cacheDir, owner.buildFileName(app.picUrl, false));
            src.renameTo(dst);
            owner.listener.onComplete(app.tag);
            owner.installApk(owner.context, dst);
        } catch (Exception e) {
            e.printStackTrace();
            owner.listener.onError(app.tag);
        }
    }
}
