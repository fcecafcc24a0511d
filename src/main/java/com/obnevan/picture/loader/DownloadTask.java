/*
 * Fetches a URL over HTTP into a named file in the loader's cache folder and reports start,
 * progress, completion or error to its listener. The RequestQueue thread calls execute, which runs
 * download. On any exception it deletes the file and signals onError. Otherwise it runs the cache
 * size check and then signals onComplete. While the request still waits in the queue, setListener
 * can replace its listener.
 */
package com.obnevan.picture.loader;

import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Download {

    final PictureLoader loader;
    String url;
    String fileName;
    LoadListener listener;

    public DownloadTask(PictureLoader loader, String url, String fileName, LoadListener listener) {
        this.loader = loader;
        this.fileName = fileName;
        this.url = url;
        this.listener = listener;
    }

    private void download() throws IOException {
        // Below API level 8, HTTP keep-alive is switched off for the whole process through the
        // system property.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }

        File file = new File(loader.cacheDir, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }

        URL url = new URL(this.url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(1000 * 20);
        conn.setReadTimeout(1000 * 20);

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = conn.getInputStream();
            // getContentLength gives -1 when the server sends no length, and a total below 1
            // selects the fixed progress value below.
            long total = conn.getContentLength();

            outputStream = new FileOutputStream(file);
            long downloaded = 0;
            int progress = total<1 ? 47 : 0;
            int len;
            byte[] buffer = new byte[1024 * 8];
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                downloaded += len;

                // Progress is the integer percentage, capped at 99 so that completion is signalled
                // only by onComplete: 8192 of 200000 bytes gives 819200 / 200000 = 4.
                if(total>=1) {
                    progress = (int) (downloaded * 100 / total);
                    if (progress >= 100) progress = 99;
                }
                listener.onProgress(progress);
            }
            outputStream.flush();
        } finally {
            if (inputStream != null) inputStream.close();
            if (outputStream != null) outputStream.close();
            conn.disconnect();
        }

        // force to modify lastModified
        file.setLastModified(System.currentTimeMillis());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public LoadListener getListener() {
        return listener;
    }

    @Override
    public void execute() {
        if (listener != null) listener.onStart();
        try {
            download();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download leaves no empty or partial file for later loads to decode.
            new File(loader.cacheDir, fileName).delete();
            if (listener != null) listener.onError();
            return;
        }

        // The cache size check runs only after a successful download, on this same thread.
        if (loader.autoClean) {
            loader.cleanIfFull();
        }

        if(listener!=null) listener.onComplete();
    }
}
