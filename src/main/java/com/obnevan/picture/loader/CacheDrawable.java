/*
 * A loading drawable that also records which ImageTask owns the view; the task is held weakly, so
 * getTarget returns null once that task has been collected.
 */
package com.obnevan.picture.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class CacheDrawable extends BitmapDrawable {

    private final WeakReference target;

    public CacheDrawable(Resources res, Bitmap bitmap, ImageTask target) {
        super(res, bitmap);
        this.target = new WeakReference(target);
    }

    public ImageTask getTarget() {
        return ((ImageTask) target.get());
    }

}
