/*
 * Caller hooks for a URL load: start, progress, decoded bitmap, completion and failure.
 */
package com.obnevan.picture.loader;

import android.graphics.Bitmap;

public interface LoadCallback {
    void onStart();
    void onLoaded(Bitmap bitmap);
    void onProgress(int progress);
    void onComplete();
    void onError();
}
