/*
 * Loads one image for one view on the loader's executor, either from a local path or from a URL's
 * cache file, and queues a download when that file yields no bitmap. The task marks the view
 * through a CacheDrawable. getTargetView checks that mark before every display, so a reused view
 * ignores late results. Bitmaps go to the loader's ImageCallback; in synchronous mode a GIF's path
 * goes to pathCallback instead.
 */
package com.obnevan.picture.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obnevan.picture.fileutil.FileUtils;
import com.obnevan.picture.fileutil.GifDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

class ImageTask implements Runnable {

    final PictureLoader loader;

    /**
     * key of the loader which started this task; downloads are queued under it.
     */
    private String key;

    /**
     * path is the store place of this image. So, indicate this task is designed for a network download
     * once this field was empty.
     */
    String path;

    String url;

    /**
     * checked before and during the work to avoid doing the job in vain.
     */
    boolean cancelled = false;

    /**
     * When set, decoding uses the default size's height, a missing bitmap shows the placeholder,
     * and GIF files are handed over by path.
     */
    public boolean synchronous = false;

    /**
     * Chooses which slot of the view getTargetView inspects: the background when true, the image
     * drawable when false.
     */
    private boolean background = false;

    int sizeIndex;

    boolean isGif = false;

    /**
     * reference to the view which this task will apply changes to.
     */
    private final WeakReference view;

    private LoadListener listener = null;

    public LoadCallback loadCallback;
    public VisibilityCallback visibilityCallback;

    public PathCallback pathCallback;

    public ImageTask(PictureLoader loader, String key, ImageView view, int sizeIndex, String path, boolean background) {
        this.loader = loader;
        this.synchronous = false;
        this.path = "";
        this.listener = null;
        this.background = false;
        this.isGif = false;
        this.view = new WeakReference(view);

        this.path = path;
        this.isGif = FileUtils.isGif(path);
        this.key = key;
        this.sizeIndex = sizeIndex;
        this.background = background;
    }

    /**
     * The path stays empty, so run takes the network route; a URL ending in .gif or .GIF is read
     * as a GIF, matching the suffix toCacheFileName adds.
     */
    public ImageTask(PictureLoader loader, String key, String url, ImageView view, int sizeIndex, boolean background) {
        this.loader = loader;
        this.synchronous = false;
        this.path = "";
        this.listener = null;
        this.background = false;
        this.isGif = false;
        this.view = new WeakReference(view);

        this.url = url;
        this.isGif = url.endsWith(".gif")||url.endsWith(".GIF");
        this.key = key;
        this.sizeIndex = sizeIndex;
        this.background = background;

    }

    /**
     * Decodes at the registered size, or at the default when none is registered; synchronous tasks
     * swap in the default height. Example: a registered 480x800 with a default height of 1920
     * gives a 480x1920 bound. A missing file gives null, and so does a file whose bounds cannot be
     * read.
     */
    final Bitmap decodeFile(File file) {
        int width = 0;
        int height = 0;
        Bitmap bitmap = null;
        ImageSize size = (ImageSize) loader.sizes.get(sizeIndex);
        if (size == null) {
            size = loader.defaultSize;
        }
        width = size.width;
        height = size.height;

        if (file.exists()) {
            if (synchronous) {
                height = loader.defaultSize.height;
            }
            bitmap = PictureLoader.decodeSampledFile(file.getAbsolutePath(), width, height);
        }
        return bitmap;
    }

    /**
     * Decodes the file through GifDecoder; a missing file gives null.
     */
    private Bitmap decodeStream(File file) {
        Bitmap bitmap = null;
        if (file.exists()) {
            try {
                GifDecoder decoder = new GifDecoder();
                bitmap = decoder.decode(new FileInputStream(file));
            } catch (FileNotFoundException e) {
            }
        }
        return bitmap;
    }

    private void loadFromDisk() {
        // Nothing is done once the task is cancelled, the view has moved to another task, storage
        // was judged unavailable or the loader is paused.
        if(cancelled || getTargetView() == null || !PictureLoader.storageAvailable || !loader.active) {
            return;
        }
        File file = new File(path);
        if (synchronous && isGif && file.exists() && pathCallback != null) {
            pathCallback.onPathReady(path);
            return;
        }

        Bitmap bitmap = null;
        if (isGif) {
            bitmap = decodeStream(file);
        } else {
            bitmap = decodeFile(file);
        }

        if (bitmap != null) {
            ImageView targetView = getTargetView();
            // Decoding takes time, so ownership, cancellation and activity are checked again
            // before showing; a bitmap that nobody will show is recycled.
            if (targetView != null && !cancelled && loader.active) {
                String cacheKey = loader.buildKey(path, sizeIndex, sizeIndex);
                loader.callback.onCached(cacheKey, bitmap);
                loader.callback.showBitmap(targetView, bitmap, sizeIndex);
                if (visibilityCallback != null) {
                    visibilityCallback.onVisibilityChanged(true);
                }
            } else {
                if (visibilityCallback != null) {
                    visibilityCallback.onVisibilityChanged(false);
                }
                bitmap.recycle();
            }
        } else {
            ImageView targetView = getTargetView();
            if (targetView != null && !cancelled && loader.active) {
                if (synchronous) {
                    loader.callback.showPlaceholder(targetView);
                } else if (visibilityCallback != null) {
                    visibilityCallback.onVisibilityChanged(false);
                }
            }
        }
    }

    private void loadFromNetwork() {
        Bitmap bitmap = null;
        String fileName = PictureLoader.toCacheFileName(url);
        if(!cancelled && getTargetView() != null && PictureLoader.storageAvailable && loader.active) {
            File file = new File(loader.cacheDir, fileName);
            if (synchronous && isGif && file.exists() && pathCallback != null) {
                pathCallback.onPathReady(file.getAbsolutePath());
                return;
            }

            if (isGif) {
                bitmap = decodeStream(file);
            } else {
                bitmap = decodeFile(file);
            }
        }

        // When no bitmap came from the cache file, a DownloadTask is queued under this loader's
        // key at priority 3, and TaskListener finishes the job once the file is written.
        if (bitmap == null) {
            listener = new TaskListener(this, fileName);
            Download task = new DownloadTask(loader, url, fileName, listener);
            loader.queue.submit(key, 3, task);
        } else {
            ImageView targetView = getTargetView();
            if (targetView != null && !cancelled && loader.active) {
                if(loadCallback!=null) {
                    loadCallback.onComplete();
                }
                String cacheKey = loader.buildKey(url, sizeIndex, sizeIndex);

                loader.callback.onCached(cacheKey, bitmap);
                loader.callback.showBitmap(targetView, bitmap, sizeIndex);
            } else {
                bitmap.recycle();
            }
        }
    }

    /**
     * Returns the view only while the drawable in the chosen slot is a CacheDrawable pointing back
     * to this task; a collected view, or one whose slot now holds another task's drawable, gives
     * null.
     */
    final ImageView getTargetView() {
        ImageView imageView = (ImageView) view.get();
        final ImageTask currentTask = PictureLoader.getTaskOf(background, imageView);
        if (this == currentTask) return imageView;
        return null;
    }

    /**
     * Work that is already running stops at its next check of the flag.
     */
    public synchronized void cancel() {
        cancelled = true;
        listener = null;
    }

    @Override
    public void run() {
        boolean download = TextUtils.isEmpty(path);
        if (download) {
            loadFromNetwork();
        } else {
            loadFromDisk();
        }
    }

}
