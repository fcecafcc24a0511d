/*
 * Runs on the loader's handler: sizes the view to the screen width at the error bitmap's aspect
 * ratio, then shows that bitmap as the image.
 */
package com.obnevan.picture.loader;

import android.widget.ImageView;

class PlaceholderDisplayTask implements Runnable {
    final DiskCacheCallback owner;
    private final ImageView view;

    PlaceholderDisplayTask(DiskCacheCallback owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        owner.cache.resize(view, owner.cache.errorBitmap.getWidth(), owner.cache.errorBitmap.getHeight());
        view.setImageBitmap(owner.cache.errorBitmap);
    }
}
