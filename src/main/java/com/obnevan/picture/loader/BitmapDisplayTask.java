/*
 * Shows a decoded bitmap on its view once the task is posted to the loader's handler, choosing
 * between the image slot and the background by the registered size for the bitmap's index.
 */
package com.obnevan.picture.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obnevan.picture.fileutil.DeviceUtil;

class BitmapDisplayTask implements Runnable {
    final DiskCacheCallback owner;

    private final Bitmap bitmap;
    private final int index;
    private final ImageView view;

    BitmapDisplayTask(DiskCacheCallback owner, int index, ImageView view, Bitmap bm) {
        this.owner = owner;
        this.index = index;
        this.view = view;
        this.bitmap = bm;
    }

    @Override
    public void run() {
        boolean drawInBg = true;
        ImageSize size = owner.cache.getSize(index);
        // The width becomes the screen width and the height keeps the bitmap's ratio: a screen
        // width of 1080 and an 800x600 bitmap give 1080x810.
        owner.cache.resize(view, bitmap.getWidth(), bitmap.getHeight());

        if (size.height == DeviceUtil.getScreenMaxSide()) {
            drawInBg = false;
        }
        if(drawInBg) {
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}
