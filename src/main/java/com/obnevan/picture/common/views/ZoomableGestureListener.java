/*
 * Turns GestureDetector callbacks into actions on a ZoomableImageView. A single tap goes to its
 * tapListener, a drag pans the image only while it is zoomed in, and a fast fling starts a smooth
 * scroll. Multi-touch events and events during a scale gesture are declined here.
 */
package com.obnevan.picture.common.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomableGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ZoomableImageView view;

    ZoomableGestureListener(ZoomableImageView view) {
        this.view = view;
    }


    /**
     * 双击事件
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Double taps are consumed with no action.
        return true;
    }


    /**
     * 点击一次
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean result = false;
        // When a listener is set the tap is reported, yet false is still returned.
        if (view.tapListener != null) {
            view.tapListener.onTap();
        } else {
            result = super.onSingleTapConfirmed(e);
        }
        return result;
    }

    /**
     * 滑动事件
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        try {
            // 多触摸时，不处理事件,且在scale时也不处理
            if ((e1 != null && e1.getPointerCount() > 1) || (e2 != null && e2.getPointerCount() > 1)
                    || (view.scaleDetector != null && view.scaleDetector.isInProgress())) {
                return false;
            }
            // 只有图片已放大的情况下才可以拖动
            float scale = view.getScale();
            // At minimum scale there is nothing to pan, but the event still returns true.
            if (scale > view.getMinScale()) {
                // Cancels a running smooth scroll so that it does not keep moving the image under
                // the finger.
                view.removeCallbacks(view.smoothScrollRunnable);
                view.translate(-dx, -dy);
                view.adjustPosition(true, true, false);
            }
        } catch (Exception e) {
            // ignore
        }
        return true;
    }


    /**
     * 快速滑动事件
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx,
                           float vy) {
        // 多触摸时或缩放进行中不处理
        boolean result = false;
        if ((e1 != null && e1.getPointerCount() > 1) || (e2 != null && e2.getPointerCount() > 1)
                || view.scaleDetector.isInProgress()) {
            return false;
        }
        try {
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // Only flings faster than 800 pixels per second on either axis move the image, by half
            // the finger travel. For example, a 400 px swipe scrolls 200 px, with 300 passed as
            // the duration.
            if (Math.abs(vx) > 800 || Math.abs(vy) > 800) {
                view.smoothScrollBy(diffX / 2, diffY / 2, 300);
                view.invalidate();
            }
        } catch (NullPointerException e) {
            // ignore
        }
        result = super.onFling(e1, e2, vx, vy);
        return result;
    }

}
