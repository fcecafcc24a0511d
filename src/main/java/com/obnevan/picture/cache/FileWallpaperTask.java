/*
 * Sets the system wallpaper from a file on a worker thread, using the manager's context.
 */
package com.obnevan.picture.cache;

import android.app.WallpaperManager;

import com.obnevan.picture.common.LoadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class FileWallpaperTask implements Runnable {


    final ShareManager manager;
        private final File file;
        private final LoadListener callback;

        FileWallpaperTask(ShareManager manager, File file, LoadListener wallpaperListener) {
            this.manager = manager;
            this.file = file;
            this.callback = wallpaperListener;
        }

    @Override
    public void run() {
        if (file.exists()) {
            try {
                WallpaperManager wallpapermanager = WallpaperManager.getInstance(manager.context);
                FileInputStream fileinputstream = new FileInputStream(file);
                try {
                    wallpapermanager.setStream(fileinputstream);
                } finally {
                    // Closing in finally releases the file even when setStream throws, and that
                    // IOException still reaches the outer catch.
                    fileinputstream.close();
                }
                // onLoadStart is the signal after setStream returns. A missing file or an
                // IOException ends in onLoadEnd instead.
                this.callback.onLoadStart();
            } catch (IOException e) {
                e.printStackTrace();
                this.callback.onLoadEnd();
            }
        } else {
            this.callback.onLoadEnd();
        }
    }
}
