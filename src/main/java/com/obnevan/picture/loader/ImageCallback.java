/*
 * Display hooks: show a placeholder, show a bitmap, and take a bitmap with its cache key.
 */
package com.obnevan.picture.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback {

    void showPlaceholder(ImageView view);

    void showBitmap(ImageView view, Bitmap bitmap, int sizeIndex);

    void onCached(String key, Bitmap bitmap);

}
