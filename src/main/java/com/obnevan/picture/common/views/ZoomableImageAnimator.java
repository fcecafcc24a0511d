/*
 * Runnable that moves a ZoomableImageView by a total offset over a duration, posting itself back
 * to the view each frame. Each run interpolates the position for the elapsed time and translates
 * only by the change since the previous run. For that reason currentX/currentY start at 0, and one
 * instance drives one animation.
 */
package com.obnevan.picture.common.views;

class ZoomableImageAnimator implements Runnable {

    final ZoomableImageView view;

    private final float duration;
    private final float targetX;
    private final float targetY;
    private final long startTime;
    
    float currentX;
    float currentY;

    /**
     * 负责平滑移动的Runnable
     * @param view 要进行移动的ZoomableImageView
     * @param duration 移动动画的持续时间
     * @param startTime 动画开始的时间
     * @param targetX 欲移动的水平距离
     * @param targetY 欲移动的垂直距离
     */
    ZoomableImageAnimator(ZoomableImageView view, float duration,
                          long startTime, float targetX, float targetY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.currentX = 0;
        this.currentY = 0;
    }


    @Override
    public void run() {
        // 计算动画的目前的位置
        long now = System.currentTimeMillis();
        // 已经过的时间，不超过总持续时间
        float elapsed = Math.min(this.duration, now - this.startTime);

        float newX = view.interpolate(elapsed, 0,
                this.targetX, this.duration);
        float newY = view.interpolate(elapsed, 0,
                this.targetY, this.duration);
        
        // The view moves by the difference only: if interpolation gives 60 now and gave 40 last
        // frame, it moves 20.
        view.translate(newX - this.currentX, newY - this.currentY);
        view.adjustPosition(true, true, false);
        this.currentX = newX;
        this.currentY = newY;
        // 动画未结束时继续调用
        if (elapsed < this.duration) {
            // The run with elapsed equal to duration is the last one and is not posted again.
            view.post(this);
        }
    }
}
