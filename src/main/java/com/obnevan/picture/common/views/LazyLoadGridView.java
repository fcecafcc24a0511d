/*
 * GridView that installs a GridScrollListener, built around itself, in both constructors, so
 * scroll events go to that listener. The package-private fields hold the load-more and page
 * listeners and the last scroll state and positions, within reach of that same-package listener.
 */
package com.obnevan.picture.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public class LazyLoadGridView extends GridView {
	LoadMoreListener loadMoreListener;
	PageChangeListener pageListener;
	int lastScrollState = 0;
	int lastFirstVisible = 0;
	int firstVisibleItem;
	int visibleItemCount;
	/**
	 * The listener is built during field initialization, which runs after super() and before
	 * either constructor body registers it.
	 */
	AbsListView.OnScrollListener scrollListener = new GridScrollListener(
			this);

	public LazyLoadGridView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this.scrollListener);
	}

	public LazyLoadGridView(Context context) {
		super(context);
		setOnScrollListener(this.scrollListener);
	}
}
