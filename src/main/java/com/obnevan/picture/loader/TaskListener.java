/*
 * Bridges a queued download back to its ImageTask on the RequestQueue thread. It forwards events
 * to the task's LoadCallback. Once the file is written, it decodes the file and, if the task still
 * owns the view, shows it through the loader's ImageCallback. The key given at construction is the
 * cache file name.
 */
package com.obnevan.picture.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

class TaskListener implements LoadListener {

    final ImageTask task;
    private final String key;

    long lastUpdate;

    TaskListener(ImageTask task, String key) {
        this.task = task;
        this.key = key;
        this.lastUpdate = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        if (task.loadCallback != null) {
            task.loadCallback.onStart();
        }
    }

    @Override
    public void onProgress(int progress) {
        long now = System.currentTimeMillis();
        // At most one progress update per 300 ms reaches the callback: for a listener built at 0
        // ms, updates at 100, 350, 500 and 700 ms forward only 350 and 700.
        if (now - lastUpdate > 300) {
            lastUpdate = now;
            if (task.loadCallback != null) {
                task.loadCallback.onProgress(progress);
            }
        }
    }

    @Override
    public void onComplete() {
        Bitmap bitmap = null;
        if (task.loadCallback != null) {
            task.loadCallback.onComplete();
        }

        ImageView imageView = task.getTargetView();
        if (task.cancelled || imageView == null || !task.loader.active) {
            return;
        }
        File file = new File(task.loader.cacheDir, key);
        if (task.synchronous && task.isGif && file.exists() && task.pathCallback != null) {
            task.pathCallback.onPathReady(file.getAbsolutePath());
            return;
        }

        bitmap = task.decodeFile(file);

        // Ownership is checked again after decoding, which takes time; a bitmap that will not be
        // shown is recycled.
        imageView = task.getTargetView();
        if (imageView != null && !task.cancelled && bitmap != null && task.loader.active) {
            String cacheKey = task.loader.buildKey(task.url, task.sizeIndex, task.sizeIndex);

            task.loader.callback.onCached(cacheKey, bitmap);
            task.loader.callback.showBitmap(imageView, bitmap, task.sizeIndex);

            if(task.loadCallback!= null) {
                task.loadCallback.onLoaded(bitmap);
            }
        } else if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void onError() {
        if(task.loadCallback!= null) {
            task.loadCallback.onError();
        }

        ImageView targetView = task.getTargetView();
        // The placeholder appears only if the task still owns the view.
        if (targetView != null && !task.cancelled && task.loader.active) {
            task.loader.callback.showPlaceholder(targetView);
        }
    }
}
