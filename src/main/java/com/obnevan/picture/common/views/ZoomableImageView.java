/*
 * Shows a drawable fitted and centred in the view, with the user's zoom and pan kept apart in
 * userMatrix. Each redraw rebuilds the matrix as the fit transform followed by userMatrix, so a
 * new drawable or a new view size never loses the fit. Touch events go to the scale detector
 * first; the gesture detector sees them only when no pinch is running. adjustPosition moves the
 * image back into bounds, at once or through smoothScrollBy, which keeps one posted
 * ZoomableImageAnimator at a time.
 */
package com.obnevan.picture.common.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的ImageView。图片先按比例居中放入View（缩放1.0），用户的缩放和拖动另记在一个矩阵里。
 * 点击、拖动、快速滑动由ZoomableGestureListener处理，双指缩放由ZoomableScaleListener处理。
 */
public class ZoomableImageView extends ImageView {

    /**
     * Limit relative to the fitted size, because getScale reads only userMatrix.
     */
    private static final float MAX_SCALE = 3.0f;

    OnTapListener tapListener;
    ScaleGestureDetector scaleDetector;
    /**
     * The animator last posted by smoothScrollBy, kept so that the next call can remove it before
     * posting a new one.
     */
    Runnable smoothScrollRunnable;

    private GestureDetector gestureDetector;
    /** 用户的缩放和平移 */
    private Matrix userMatrix;
    /**
     * Reused by every getDisplayMatrix call, so the returned matrix is overwritten by the next
     * call.
     */
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        userMatrix = new Matrix();
        // setImageMatrix affects drawing only under ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ZoomableScaleListener(this));
        gestureDetector = new GestureDetector(context, new ZoomableGestureListener(this));
        // userMatrix must already exist here, because getDisplayMatrix concatenates it.
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造函数里也会调用，那时userMatrix还没有创建
        if (userMatrix != null) {
            // A new image drops the previous zoom and pan and starts fitted at scale 1.0.
            userMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit factor depends on the view size, so it is rebuilt whenever the size changes.
        applyMatrix();
        post(new InvalidateRunnable(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress, the gesture detector gets no events, so the pinch is not
        // also read as a drag or fling.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    /**
     * 适应View的基础矩阵再加上用户矩阵
     */
    private Matrix getDisplayMatrix() {
        drawMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        // Skips the fit while the view is unmeasured or the size is unknown, which avoids dividing
        // by zero; only userMatrix applies then.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            // Example: view 1080x1920 and image 2000x1000 give fit = min(0.54, 1.92) = 0.54, a
            // scaled size of 1080x540, and a translation of (0, 690).
            float fit = Math.min(vw / dw, vh / dh);
            drawMatrix.postScale(fit, fit);
            drawMatrix.postTranslate((vw - dw * fit) / 2f, (vh - dh * fit) / 2f);
        }
        // userMatrix is applied after the fit, so its translations and zoom centres are in view
        // pixels.
        drawMatrix.postConcat(userMatrix);
        return drawMatrix;
    }

    private void applyMatrix() {
        setImageMatrix(getDisplayMatrix());
    }

    public float getScale() {
        userMatrix.getValues(values);
        // Reads only the X scale; this is valid because every postScale here scales both axes by
        // the same factor.
        return values[Matrix.MSCALE_X];
    }

    public float getMinScale() {
        // zoomTo does not clamp to this range; the value is only returned.
        return 1.0f;
    }

    public float getMaxScale() {
        return MAX_SCALE;
    }

    public void translate(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /**
     * 以(centerX, centerY)为中心缩放到scale
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        // Scales relative to the current scale. Example: at 1.5, zooming to 3.0 applies a delta of
        // 2.0.
        float delta = scale / getScale();
        userMatrix.postScale(delta, delta, centerX, centerY);
        applyMatrix();
        adjustPosition(true, true, false);
    }

    /**
     * 把图片移回View内：比View小的方向居中，比View大的方向不留空边。
     * animate为true时平滑移动，否则立即移动。
     */
    public void adjustPosition(boolean horizontal, boolean vertical, boolean animate) {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Maps the drawable's full bounds into view coordinates to measure where the image now
        // sits.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDisplayMatrix().mapRect(rect);
        float dx = horizontal ? correction(rect.left, rect.right, getWidth()) : 0;
        float dy = vertical ? correction(rect.top, rect.bottom, getHeight()) : 0;
        if (dx == 0 && dy == 0) {
            return;
        }
        if (animate) {
            smoothScrollBy(dx, dy, 200);
        } else {
            translate(dx, dy);
        }
    }

    /**
     * Example: a 540-pixel span in a 1920-pixel view starting at 690 gives (1380 / 2) - 690 = 0. A
     * 2160-pixel span starting at 100 gives -100. A span from -500 to 980 in a 1080-pixel view
     * gives 100.
     */
    private static float correction(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    /**
     * 在duration毫秒内平滑移动(dx, dy)
     */
    public void smoothScrollBy(float dx, float dy, float duration) {
        // Drops any animation still pending, so that two scrolls never add up.
        removeCallbacks(smoothScrollRunnable);
        smoothScrollRunnable = new ZoomableImageAnimator(this, duration,
                System.currentTimeMillis(), dx, dy);
        post(smoothScrollRunnable);
    }

    /**
     * 减速曲线：时间t（共d）时，从b起变化c的当前值
     */
    public float interpolate(float t, float b, float c, float d) {
        // Cubic ease-out. For t = 0, x = -1 and the result is b. For t = d/2, the result is b +
        // 0.875c. For t = d, the result is b + c.
        float x = t / d - 1;
        return c * (x * x * x + 1) + b;
    }
}
