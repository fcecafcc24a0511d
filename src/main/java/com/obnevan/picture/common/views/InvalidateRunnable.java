/*
 * Runnable that asks the held ZoomableImageView to redraw through postInvalidate, which may be
 * called from a thread other than the UI thread.
 */
package com.obnevan.picture.common.views;

class InvalidateRunnable implements Runnable {

    final ZoomableImageView view;

    InvalidateRunnable(ZoomableImageView view) {
        this.view = view;
    }


    @Override
    public void run() {
        view.postInvalidate();
    }
}
