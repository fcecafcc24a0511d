/*
 * ListView whose onTouchEvent passes only down, up and move events to ListView; any other action,
 * ACTION_CANCEL included, returns false without reaching it.
 */
package com.obnevan.picture.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class QCListView extends ListView
{
	public QCListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public QCListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public QCListView(Context context) {
		super(context);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				result = super.onTouchEvent(ev);
				break;

			case MotionEvent.ACTION_UP:
				result = super.onTouchEvent(ev);
				break;

			case MotionEvent.ACTION_MOVE:
				result = super.onTouchEvent(ev);
				break;
		}
		return result;
	}

}
