/*
 * Holds what image loads share: a one-thread executor for ImageTasks, a RequestQueue for
 * downloads, the cache folder on external storage, the registered decode sizes and the
 * ImageCallback that shows results. A load first checks the view's current task with
 * shouldStartLoad or shouldStartLoadSwapped. It then marks the view with a CacheDrawable that
 * getTaskOf reads back, and submits the task. Files are named by toCacheFileName and decoded by
 * decodeSampledFile.
 */
package com.obnevan.picture.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import com.obnevan.picture.common.CleanSDDialog;
import com.obnevan.picture.common.StorageUtils;
import com.obnevan.util.crypto.MD5;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureLoader {

    protected Bitmap loadingBitmap;
    protected Bitmap errorBitmap;

    protected boolean animate = false;
    /**
     * Both flags are static and shared by every loader. Each constructor rewrites networkAvailable
     * and may set storageAvailable to false, which makes ImageTask skip reading cache files.
     */
    static volatile boolean networkAvailable = true;
    static volatile boolean storageAvailable = true;

    protected ExecutorService executor;
    protected Context context;
    protected String cacheDir;

    protected String key = "";
    protected boolean active = true;

    ImageSize defaultSize;
    /**
     * Holds one ImageSize per size index, filled by setSize and read through sizeIndex.
     */
    SparseArray sizes = new SparseArray();

    ImageCallback callback;
    protected RequestQueue queue;

    public boolean autoClean = true;

    /**
     * Bound to the looper of the thread that constructs the loader; display tasks are posted here.
     */
    Handler handler = new Handler();

    public PictureLoader(Context context, ImageSize defSize, String dirName) {
        this.context = context;
        this.defaultSize = defSize;
        // There is one worker thread, so ImageTasks for this loader run one at a time in
        // submission order.
        this.executor = Executors.newFixedThreadPool(1);
        this.queue = new RequestQueue();

        ConnectivityManager conn = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info == null) networkAvailable = false;
        else networkAvailable = info.isAvailable();

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            long total = 0;
            File external = Environment.getExternalStorageDirectory();
            File file = new File(external.getPath(), dirName);
            cacheDir = file.getPath();
            if (!file.exists()) {
                file.mkdirs();
            } else {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        total += f.length();
                    }
                }
            }

            // Free space minus what the cache folder already holds must stay at least 5 MB: 20 MB
            // free with 18 MB cached leaves 2 MB and disables storage.
            long avail = StorageUtils.getAvailableSize(external);

            if (avail - total < 1024 * 1024 * 5) storageAvailable = false;

        } else {
            storageAvailable = false;
        }
    }

    /**
     * Images within the requested bounds in both directions keep a sample of 1. Otherwise the
     * method starts from the ratio of the image's shorter side to the matching requested side. It
     * then raises the sample until the decoded pixel count is at most three times the requested
     * area. Example: 4000x3000 for 480x800 gives round(3000 / 800) = 4, and 12,000,000 / 16 =
     * 750,000 is within 1,152,000, so the sample is 4. A ratio that rounds to 0 is lifted to 1,
     * because the float division by zero exceeds any bound.
     */
    private static int calculateSampleSize(BitmapFactory.Options opts,
                                           int width, int height) {
        int originHeight = opts.outHeight;
        int originWidth = opts.outWidth;
        int sample = 1;

        if (originHeight > height || originWidth > width) {
            if (originWidth > originHeight) {
                sample = Math.round((float) originHeight / height);
            } else {
                sample = Math.round((float) originWidth / width);
            }

            float pixels = originHeight * originWidth;
            float maxPixels = width * height * 3;
            while (pixels / (sample * sample) > maxPixels) {
                sample++;
            }
        }
        return sample;
    }

    public static String toCacheFileName(String url) {
        String name = url.replaceAll("/", "%2F").replaceAll("%2F%2F", "%2F");
        String[] chunks = name.split("%2F");
        StringBuffer buffer = new StringBuffer();
        buffer.append(url.length());
        for (String chunk : chunks) {
            buffer.append(chunk);
        }

        String mark = MD5.digest(buffer.toString().getBytes());
        mark = mark.replaceAll("/", "_");
        if(url.endsWith(".gif") || url.endsWith(".GIF")) {
            mark +=".gif";
        }
        return mark;
    }

    /**
     * Reads only the bounds first to pick inSampleSize, then decodes. A file whose bounds cannot
     * be read is deleted and null is returned, so a network task downloads that file again. The
     * lock is on the class, so decodes from all loaders run one at a time.
     */
    static synchronized Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth < 1 || opts.outHeight < 1) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                return null;
            }
        }

        opts.inSampleSize = calculateSampleSize(opts, reqWidth, reqHeight);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Reads the task recorded in the chosen slot; the result is null when the view is null, the
     * slot holds another kind of drawable, or the task was collected.
     */
    static ImageTask getTaskOf(boolean background, ImageView view) {
        if (view != null) {
            Drawable drawable;
            if (background) {
                drawable = view.getBackground();
            } else {
                drawable = view.getDrawable();
            }
            if (drawable instanceof CacheDrawable) {
                final CacheDrawable cd = (CacheDrawable) drawable;
                return cd.getTarget();
            }
        }
        return null;
    }

    /**
     * Asks the user to clean up once the files in the cache folder take 100 MB or more.
     * It is triggered after each download.
     */
    final synchronized void cleanIfFull() {
        long size = 0;
        File file = new File(cacheDir);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
            if (size >= 1024 * 1024 * 100) {
                CleanSDDialog.start(context);
            }
        }
    }

    /**
     * Callers pass the size index as both w and h, so index 2 and url 'x' give ':2:2:x'.
     */
    protected String buildKey(String url, int w, int h) {
        return ":" + w + ":" + h + ":" + url;
    }

    /**
     * Replaces a shut-down executor with a new single thread, which setActive(true) and
     * getInstance need after a pause.
     */
    public void ensureExecutor() {
        synchronized (executor) {
            if (executor.isTerminated() || executor.isShutdown()) {
                executor = null;
                this.executor = Executors.newFixedThreadPool(1);
            }
        }
    }

    public void setErrorResource(int id) {
        errorBitmap = BitmapFactory.decodeResource(context.getResources(), id);
    }

    public void setSize(int index, ImageSize size) {
        sizes.append(index, size);
    }

    protected void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    /**
     * Activates or pauses the loader.
     * When paused, the executor is shut down and the queued downloads under the given key are removed.
     *
     * @param enable set true to activate, false to inactivate.
     */
    public synchronized void setActive(String key, boolean enable) {
        active = enable;
        if (!enable) {
            // shutdownNow interrupts the running ImageTask and drops the waiting ones; downloads
            // already queued under this key are removed too.
            executor.shutdownNow();
            queue.removeByKey(key);
        }
        else {
            ensureExecutor();
        }
    }

    /**
     * When 'fifo' is set true, requests of equal priority are taken newest first.
     *
     * @param fifo ordering flag of the download queue.
     */
    public void setFifo(boolean fifo) {
        queue.fifo = fifo;
    }

    /**
     * Cancels the task which currently owns the view, if any.
     *
     * @param isBgDrawable true to look at the background of the view, false to look at its drawable.
     * @param view         the view which now be managed in current task.
     */
    protected boolean cancelPrevious(boolean isBgDrawable, ImageView view) {
        ImageTask task = getTaskOf(isBgDrawable, view);
        if (task != null) {
            task.cancel();
        }
        return true;
    }

    /**
     * Returns false only when the view's slot already holds an uncancelled task for the same path,
     * ignoring case, so a repeated call keeps that load in flight. Any other task in the slot is
     * cancelled and true is returned. Tasks built from a URL have an empty path and never match.
     */
    protected boolean shouldStartLoad(boolean isBgDrawable, ImageView view, String path) {
        ImageTask task = getTaskOf(isBgDrawable, view);
        if (task != null) {
            String oldPath = task.path;
            if (!TextUtils.isEmpty(oldPath) && oldPath.equalsIgnoreCase(path) && !task.cancelled) {
                return false;
            } else {
                task.cancel();
            }
        }
        return true;
    }

    /**
     * Applies the same rule as shouldStartLoad, compared on the task's URL.
     */
    protected boolean shouldStartLoadSwapped(boolean isBgDrawable, String url, ImageView view) {
        ImageTask task = getTaskOf(isBgDrawable, view);
        if (task != null) {
            String oldUrl = task.url;
            if (!TextUtils.isEmpty(oldUrl) && oldUrl.equalsIgnoreCase(url) && !task.cancelled) {
                return false;
            } else {
                task.cancel();
            }
        }
        return true;
    }

    protected String getKey() {
        return key;
    }

    /**
     * set the default image which will be shown during loading the specifically image.
     *
     * @param id is the resource id
     */
    public void setLoadingResource(int id) {
        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), id);
    }

    public void setAnimate(boolean flag) {
        animate = flag;
    }

    /**
     * Get image size which was set by setSize(index, size).
     *
     * @param index index of size.
     */
    public ImageSize getSize(int index) {
        return (ImageSize) sizes.get(index);
    }

}
