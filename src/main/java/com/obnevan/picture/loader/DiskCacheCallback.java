/*
 * Routes the loader's display requests onto its handler, so view changes run on the handler's
 * thread instead of the executor or download thread; onCached keeps nothing.
 */
package com.obnevan.picture.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

class DiskCacheCallback implements ImageCallback {

    final DiskPictureCache cache;

    DiskCacheCallback(DiskPictureCache cache) {
        this.cache = cache;
    }

    @Override
    public void showPlaceholder(ImageView view) {
        cache.handler.post(new PlaceholderDisplayTask(this, view));
    }


    @Override
    public void showBitmap(ImageView view, Bitmap bm, int index) {
        cache.handler.post(new BitmapDisplayTask(this, index, view, bm));
    }

    @Override
    public void onCached(String key, Bitmap bitmap) {

    }

}
