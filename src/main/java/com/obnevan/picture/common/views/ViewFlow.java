/*
 * Pages horizontally by scrolling over children laid side by side, with child i spanning x = i *
 * width. A drag, recognised in onInterceptTouchEvent or onTouchEvent, moves the scroll position
 * directly; on release, snapToScreen starts the Scroller, scrollRunnable steps it, and finishSnap
 * commits the page. Committing turns the screen back into an adapter index through firstPosition,
 * and refreshViews rebuilds the buffer around it, scrolling so the same page stays in view.
 * setSelection jumps without animation and cancels any running snap. Auto-slide messages use what
 * 0; touch down clears them, and each finished gesture sends one again.
 */
package com.obnevan.picture.common.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向翻页的AdapterView。只保留当前页及左右各一页的View（缓冲区），
 * 翻页结束后以新的当前页为中心重建缓冲区，所以适配器可以是无限长的（如首页横幅）。
 * 滚动位置交给FlowIndicator，自动翻页由ViewFlowAutoSlideHandler完成。
 */
public class ViewFlow extends AdapterView<Adapter> {

    /** 缓冲区中当前页两侧各保留的页数 */
    private static final int SIDE_BUFFER = 1;
    /** 超过这个横向速度（像素/秒）的抬起算作快速翻页 */
    private static final int SNAP_VELOCITY = 600;

    Adapter adapter;
    /** 当前页在适配器中的位置 */
    int currentAdapterIndex;
    /** 当前页在子View中的下标 */
    int currentBufferIndex;
    /** 当前停留的屏（子View下标） */
    int currentScreen;
    /** 自动翻页的handler，为null时不自动翻页 */
    Handler autoSlideHandler;
    /** 自动翻页的间隔（毫秒） */
    long slideInterval = 5000;
    /**
     * Set by setSelection while the width is still 0; the previous one is removed first, so only
     * one deferred selection waits for layout.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Registered on the current adapter in setAdapter, and unregistered there before the adapter
     * is replaced.
     */
    private DataSetObserver dataObserver;
    /**
     * May stay null; every use except setFlowIndicator checks for null first.
     */
    private FlowIndicator indicator;
    /**
     * Optional; when set, startDrag stops it from intercepting touches for the rest of the
     * gesture.
     */
    private ListView parentListView;
    private int pageCount;
    /** 第一个子View在适配器中的位置 */
    private int firstPosition;
    /** 正在滑向的屏，-1表示没有 */
    private int nextScreen = -1;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int maxVelocity;
    private float lastMotionX;
    private float lastMotionY;
    private boolean dragging;

    /**
     * Each run moves to the Scroller's current x and posts itself again until computeScrollOffset
     * reports the animation done; then finishSnap commits the page.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                // 约每帧一次
                postDelayed(this, 16);
            } else {
                finishSnap();
            }
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        maxVelocity = config.getScaledMaximumFlingVelocity();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first means the new observer only ever hears the current adapter; a null
        // adapter leaves the flow empty with no observer registered.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // 旧适配器的View不能给新适配器复用
        removeAllViewsInLayout();
        firstPosition = 0;
        if (adapter != null) {
            dataObserver = new ViewFlowDataObserver(this);
            adapter.registerDataSetObserver(dataObserver);
            setSelection(0);
        }
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        indicator.attachToFlow(this);
    }

    /**
     * 首页把自己放在ListView的表头里：横向拖动时不让这个ListView拦截触摸事件。
     */
    public void setParentListView(ListView listView) {
        parentListView = listView;
    }

    /**
     * 指示器画的页数。无限循环的适配器getCount()没有意义，所以由调用者设置。
     */
    public void setPageCount(int count) {
        pageCount = count;
        if (indicator instanceof View) {
            ((View) indicator).requestLayout();
        }
    }

    public int getItemCount() {
        return pageCount;
    }

    public void setDelay(long delay) {
        slideInterval = delay;
    }

    /**
     * 开始（或重新开始）自动翻页。
     */
    public void refresh() {
        if (autoSlideHandler == null) {
            autoSlideHandler = new ViewFlowAutoSlideHandler(this);
        }
        // Clearing first makes repeated calls restart the countdown instead of queueing several
        // slides.
        autoSlideHandler.removeMessages(0);
        autoSlideHandler.sendMessageDelayed(autoSlideHandler.obtainMessage(0), slideInterval);
    }

    public void stopAutoSlide() {
        if (autoSlideHandler != null) {
            autoSlideHandler.removeMessages(0);
            autoSlideHandler = null;
        }
    }

    @Override
    public View getSelectedView() {
        return getChildAt(currentBufferIndex);
    }

    /**
     * 跳到适配器中的position页。还没有布局（宽度为0）时，等布局完成后由ViewFlowLayoutListener再调用。
     */
    @Override
    @SuppressWarnings("deprecation")
    public void setSelection(int position) {
        if (adapter == null) {
            return;
        }
        currentAdapterIndex = position;
        if (getWidth() == 0) {
            if (globalLayoutListener != null) {
                getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
            globalLayoutListener = new ViewFlowLayoutListener(this);
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            return;
        }
        // Cancelling the runnable and clearing nextScreen stop a running snap from later
        // committing its own page over this jump.
        removeCallbacks(scrollRunnable);
        scroller.forceFinished(true);
        nextScreen = -1;
        refreshViews();
        if (indicator != null) {
            indicator.onViewSelected(getSelectedView(), currentAdapterIndex);
        }
    }

    /**
     * 以currentAdapterIndex为中心重建缓冲区。已显示的位置沿用原来的View，移出缓冲区的View给新位置复用。
     */
    void refreshViews() {
        if (adapter == null) {
            return;
        }
        // Current children keyed by adapter position, so a view already showing a position can be
        // handed back for it.
        SparseArray<View> shown = new SparseArray<View>();
        for (int i = 0; i < getChildCount(); i++) {
            shown.put(firstPosition + i, getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = adapter.getCount();
        if (count == 0) {
            firstPosition = 0;
            currentAdapterIndex = 0;
            currentBufferIndex = 0;
            currentScreen = 0;
            requestLayout();
            return;
        }
        // Clamped into range, e.g. count 5 and index 7 give 4, so a shrunken data set cannot leave
        // the index past the end.
        currentAdapterIndex = Math.max(0, Math.min(currentAdapterIndex, count - 1));
        // With count 10: index 0 gives 0..1 and buffer index 0, index 5 gives 4..6 and buffer
        // index 1, and index 9 gives 8..9 and buffer index 1.
        int first = Math.max(0, currentAdapterIndex - SIDE_BUFFER);
        int last = Math.min(count - 1, currentAdapterIndex + SIDE_BUFFER);
        // Views whose positions fell outside the new window become convert views; moving from 5 to
        // 6, the window 4..6 becomes 5..7 and the view for 4 is reused for 7.
        LinkedList<View> spare = new LinkedList<View>();
        for (int i = 0; i < shown.size(); i++) {
            int p = shown.keyAt(i);
            if (p < first || p > last) {
                spare.add(shown.valueAt(i));
            }
        }
        for (int p = first; p <= last; p++) {
            View convertView = shown.get(p);
            if (convertView == null) {
                convertView = spare.poll();
            }
            View child = adapter.getView(p, convertView, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
        firstPosition = first;
        currentBufferIndex = currentAdapterIndex - first;
        currentScreen = currentBufferIndex;
        requestLayout();
        invalidate();
        // Keeps the same page on screen after its child index changed: at width 720, landing on
        // screen 2 at x 1440 in window 4..6 rebuilds to 5..7, with that page as screen 1 at x 720.
        scrollTo(currentScreen * getWidth(), 0);
    }

    /**
     * 平滑滚动到第whichScreen个子View。
     */
    public void snapToScreen(int whichScreen) {
        if (getChildCount() == 0) {
            return;
        }
        removeCallbacks(scrollRunnable);
        nextScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int dx = nextScreen * getWidth() - getScrollX();
        // Duration is 2 ms per pixel, capped at 600 ms: 200 px takes 400 ms, and a full 720 px
        // page takes 600 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
        post(scrollRunnable);
    }

    /**
     * Rounds the scroll position to the nearest screen: at width 720, x 400 gives (400 + 360) /
     * 720 = 1 and x 300 gives 0. With width 0, no snap starts.
     */
    private void snapToDestination() {
        int width = getWidth();
        if (width > 0) {
            snapToScreen((getScrollX() + width / 2) / width);
        }
    }

    /**
     * 滚动结束：记下新的当前页，重建缓冲区并通知指示器。
     */
    private void finishSnap() {
        if (nextScreen == -1) {
            return;
        }
        currentScreen = nextScreen;
        nextScreen = -1;
        // For example, firstPosition 4 and screen 2 give adapter index 6.
        currentAdapterIndex = firstPosition + currentScreen;
        if (currentScreen != currentBufferIndex) {
            refreshViews();
        }
        if (indicator != null) {
            indicator.onViewSelected(getSelectedView(), currentAdapterIndex);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (indicator != null) {
            // 指示器要的是整条内容上的位置，不是缓冲区里的位置
            int offset = firstPosition * getWidth();
            // For example, firstPosition 4, width 720 and buffer x 720 report 3600, which is page
            // 5 times the width.
            indicator.onPageScrolled(l + offset, t, oldl + offset, oldt);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec,
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY uses the given height, AT_MOST caps the tallest child at it, and UNSPECIFIED
        // keeps the tallest child's height.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // On a size change, the scroll is realigned to the current screen, unless a snap is
        // running toward its own target.
        if (changed && nextScreen == -1) {
            scrollTo(currentScreen * width, 0);
        }
    }

    private void startDrag() {
        dragging = true;
        if (parentListView != null) {
            parentListView.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                // Touching down while a snap is still moving counts as a drag at once, so the flow
                // takes the gesture from its children.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - lastMotionX);
                float dy = Math.abs(ev.getY() - lastMotionY);
                // Only horizontal movement past the slop starts a drag: with slop 16, dx 20 and dy
                // 5 start one, but dx 20 and dy 30 do not. lastMotionX restarts here so the page
                // does not jump by the slop.
                if (!dragging && dx > touchSlop && dx > dy) {
                    lastMotionX = ev.getX();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时停住滚动和自动翻页
                removeCallbacks(scrollRunnable);
                scroller.forceFinished(true);
                // The interrupted snap is not committed; the release snaps from wherever the
                // finger leaves the scroll.
                nextScreen = -1;
                if (autoSlideHandler != null) {
                    autoSlideHandler.removeMessages(0);
                }
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Repeats the slop test because, when no child takes the down event, the
                    // gesture arrives here without onInterceptTouchEvent having started a drag.
                    float dx = Math.abs(ev.getX() - lastMotionX);
                    if (dx > touchSlop && dx > Math.abs(ev.getY() - lastMotionY)) {
                        lastMotionX = ev.getX();
                        startDrag();
                    }
                    break;
                }
                // A finger moving left gives a positive delta and scrolls toward later pages; the
                // clamp keeps x between 0 and (children - 1) * width, e.g. 0..1440 for 3 children
                // at width 720.
                int delta = (int) (lastMotionX - ev.getX());
                lastMotionX = ev.getX();
                int maxX = (getChildCount() - 1) * getWidth();
                scrollTo(Math.max(0, Math.min(getScrollX() + delta, maxX)), 0);
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                // A flick faster than 600 px/s moves one page from currentScreen: rightward goes
                // back, leftward goes forward. For example, 800 px/s on screen 1 snaps to 0.
                if (dragging && velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (dragging && velocityX < -SNAP_VELOCITY
                        && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    snapToDestination();
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearest page.
                snapToDestination();
                endTouch();
                break;
        }
        return true;
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        // Re-arms auto-slide for a full interval after every gesture, since touch down removed its
        // messages.
        if (autoSlideHandler != null) {
            autoSlideHandler.sendMessageDelayed(autoSlideHandler.obtainMessage(0), slideInterval);
        }
    }
}
