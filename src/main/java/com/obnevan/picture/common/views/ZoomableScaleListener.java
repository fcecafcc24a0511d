/*
 * Applies pinch gestures to a ZoomableImageView by multiplying its scale by each step's factor,
 * zooming around the gesture's focus point.
 */
package com.obnevan.picture.common.views;

import android.view.ScaleGestureDetector;

class ZoomableScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final ZoomableImageView view;

    ZoomableScaleListener(ZoomableImageView view) {
        this.view = view;
    }


    /**
     * 缩放事件
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (detector == null || !detector.isInProgress()) {
            return false;
        }
        try {
            float nextScale = view.getScale() * detector.getScaleFactor();
            // Clamps between 1.0 and the view's maximum. For example, scale 2.0 times factor 1.5
            // gives 3.0 unless the maximum is lower, and shrinking never goes below 1.0.
            nextScale = Math.min(view.getMaxScale(), Math.max(nextScale, 1.0f));
            view.zoomTo(nextScale, detector.getFocusX(), detector.getFocusY());
            view.invalidate();
            return true;
        } catch (IllegalArgumentException e) {
            // A rejected zoom is printed, and the step reports that it was not handled.
            e.printStackTrace();
        }
        return false;
    }
}
