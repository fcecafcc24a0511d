/*
 * GridView that asks for all the height its rows need and hands only down and up touch events to
 * GridView.
 */
package com.obnevan.picture.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class QCGridView extends GridView
{
    public QCGridView(Context context) {
        super(context);
    }
    public QCGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public QCGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to fit;
     * AT_MOST with this size lets the grid report the full height of all rows, which suits placing
     * it inside a scroll view.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2 , View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Moves and other actions return false without reaching GridView, so its own drag handling
     * does not see them.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(ev);
                break;

            case MotionEvent.ACTION_UP:
                result = super.onTouchEvent(ev);
                break;

            default:
                break;
        }
        return result;
    }
}
