package com.obnevan.picture.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnevan.picture.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

/**
 * Loader that keeps pictures in "/QCPicture/CACHE/" under external storage and shows them through
 * DiskCacheCallback. getInstance shares one instance per key.
 */
public class DiskPictureCache extends PictureLoader {

    static ArrayList instances = new ArrayList();
    ImageCallback diskCacheCallback;

    public DiskPictureCache(Context context, String key, ImageSize defSize) {
        super(context, defSize, "/QCPicture/CACHE/");
        this.key = key;
        this.diskCacheCallback = new DiskCacheCallback(this);
        setCallback(diskCacheCallback);
    }

    /**
     * Keys compare case-insensitively, and if several match, the last one in the list wins. A
     * loader whose executor was shut down gets a new one before it is returned.
     */
    public static DiskPictureCache getInstance(Context context, String key, ImageSize defSize) {
        DiskPictureCache ins = null;

        for (DiskPictureCache instance : (ArrayList<DiskPictureCache>) instances) {
            if (instance.key.equalsIgnoreCase(key)) {
                ins = instance;
            }
        }

        if (ins == null) {
            ins = new DiskPictureCache(context, key, defSize);
            instances.add(ins);
        }

        ins.ensureExecutor();

        return ins;
    }

    /**
     * Cancels the tasks that hold the background and the drawable of the view. Nothing is loaded
     * here.
     */
    public void display(ImageView view) {
        cancelPrevious(true, view);
        cancelPrevious(false, view);
    }

    /**
     * Width becomes the screen width and height keeps the bitmap's aspect ratio. For example, a
     * 400x300 bitmap on a 1080-wide screen gives 1080x810. w must not be zero.
     */
    public void resize(ImageView view, int w, int h) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(AppConfig.screenWidth, AppConfig.screenWidth * h / w);
        view.setLayoutParams(param);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Loads the image stored at the given path into the background of the view.
     *
     * @param url       absolute path where the image is stored.
     * @param view      the view to display the image.
     * @param sizeIndex index of the size registered by setSize.
     */
    public void loadImage(String url, ImageView view, int sizeIndex) {
        // Locks the view so two callers cannot install tasks on it at the same time.
        synchronized (view) {
            if (shouldStartLoad(true, view, url)) {
                ImageTask task = new ImageTask(this, key, view, sizeIndex, url, true);
                CacheDrawable cd = new CacheDrawable(context.getResources(), loadingBitmap, task);
                Drawable d = view.getBackground();
                if (d != null) {
                    // Detaches the old drawable before it is replaced.
                    d.setCallback(null);
                }
                // The drawable links the view to this task. The task only draws while this link
                // still points at it.
                view.setBackgroundDrawable(cd);

                try {
                    // The executor may have been shut down by setActive(false). The task is then
                    // dropped and the loading drawable stays.
                    executor.execute(task);
                } catch (RejectedExecutionException rej) {
                    // ignored
                }
            }
        }
    }

    public void loadImageWithListener(String url, ImageView view, int sizeIndex, PathCallback cb) {
        synchronized (view) {
            if (shouldStartLoad(false, view, url)) {
                // The path constructor makes the task read from disk. Because it is synchronous, a
                // failed decode shows the error placeholder and a gif path goes to cb.
                ImageTask task = new ImageTask(this, key, view, sizeIndex, url, false);
                task.synchronous = true;
                task.pathCallback = cb;

                CacheDrawable cd = new CacheDrawable(context.getResources(), null, task);
                Drawable d = view.getDrawable();
                if (d != null) {
                    d.setCallback(null);
                }
                view.setImageDrawable(cd);

                try {
                    executor.execute(task);
                } catch (RejectedExecutionException rej) {
                    // ignored
                }
            }
        }
    }


    /**
     * Shows the image at url as the drawable of the view, downloading it first when it is not cached.
     *
     * @param url          address of the image.
     * @param loadCallback notified about the download and the loaded bitmap.
     * @param cb           receives the path of a cached gif instead of a decoded bitmap.
     */
    public void loadImageWithCallbacks(String url, ImageView view, int sizeIndex, LoadCallback loadCallback, PathCallback cb) {
        synchronized (view) {
            // Compares against the URL of the current task, not its path.
            if (shouldStartLoadSwapped(false, url, view)) {
                // The URL constructor leaves path empty, so the task checks the cache and queues a
                // download when the file is missing.
                ImageTask task = new ImageTask(this, key, url, view, sizeIndex, false);
                task.synchronous = true;
                task.loadCallback = loadCallback;
                task.pathCallback = cb;

                CacheDrawable cd = new CacheDrawable(context.getResources(), null, task);
                Drawable d = view.getDrawable();
                if (d != null) {
                    d.setCallback(null);
                }
                view.setImageDrawable(cd);
                try {
                    executor.execute(task);
                } catch (RejectedExecutionException rej) {
                    // ignored
                }
            }
        }
    }

    /**
     * Shows the cached copy of the image at url as the background of the view.
     *
     * @param url  address of the image; its cache file is looked up in the cache folder.
     * @param cb   told whether the bitmap was shown.
     */
    public void loadImageWithVisibility(String url, ImageView view, int sizeIndex, VisibilityCallback cb) {
        // Only the cached file is read. No download is started when it is absent.
        String absPath = new File(cacheDir, toCacheFileName(url)).getAbsolutePath();
        String path = absPath;
        synchronized (view) {
            if (shouldStartLoad(true, view, path)) {
                ImageTask task = new ImageTask(this, key, view, sizeIndex, path, true);
                task.visibilityCallback = cb;

                CacheDrawable cd = new CacheDrawable(context.getResources(), loadingBitmap, task);
                Drawable d = view.getBackground();
                if (d != null) {
                    d.setCallback(null);
                }
                view.setBackgroundDrawable(cd);
                try {
                    executor.execute(task);
                } catch (RejectedExecutionException rej) {
                    // ignored
                }
            }
        }
    }

    /**
     * Activates or pauses the loader and adds this instance to, or removes it from, the shared instances.
     *
     * @param enable set true to activate, false to inactivate.
     */
    @Override
    public synchronized void setActive(String key, boolean enable) {
        // The shared list is updated after the base class has paused or resumed the executor.
        super.setActive(key, enable);
        if (!enable) {
            instances.remove(this);
        }
        else if (!instances.contains(this)) {
            instances.add(this);
        }
    }

}
