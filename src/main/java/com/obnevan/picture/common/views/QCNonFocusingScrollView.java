/*
 * ScrollView that does not hand initial focus to its children and calls a bottom listener from
 * scroll changes.
 */
package com.obnevan.picture.common.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class QCNonFocusingScrollView extends ScrollView
{
	private OnScrollBottomListener scrollListener;
	
	public QCNonFocusingScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QCNonFocusingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returning true tells the framework focus was handled, so no descendant is focused and the
	 * view does not scroll to one.
	 */
	@Override
	protected boolean onRequestFocusInDescendants(int direction,
			Rect previouslyFocusedRect) {
		return true;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Fires on every scroll change while the bottom is reached: height 800 and scrollY
			// 1200 against a range of 2000 gives 2000 >= 2000.
			if (getHeight() + getScrollY() >= computeVerticalScrollRange()) {
				scrollListener.onScrollBottom(this);
			}
		}
	}
}
