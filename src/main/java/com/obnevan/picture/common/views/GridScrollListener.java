package com.obnevan.picture.common.views;

import android.widget.AbsListView;

/**
 * Records the visible range of a LazyLoadGridView. When scrolling stops it tells the page
 * listener about a new first visible item, and the load-more listener when the last item shows.
 */
class GridScrollListener implements AbsListView.OnScrollListener {

	final LazyLoadGridView grid;

	GridScrollListener(LazyLoadGridView grid) {
		this.grid = grid;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		grid.firstVisibleItem = firstVisibleItem;
		grid.visibleItemCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		grid.lastScrollState = scrollState;
		if (scrollState != SCROLL_STATE_IDLE) {
			return;
		}
		if (grid.firstVisibleItem != grid.lastFirstVisible) {
			grid.lastFirstVisible = grid.firstVisibleItem;
			if (grid.pageListener != null) {
				grid.pageListener.onPageChanged(grid.firstVisibleItem);
			}
		}
		if (grid.loadMoreListener != null
				&& grid.firstVisibleItem + grid.visibleItemCount >= view.getCount()) {
			grid.loadMoreListener.onLoadMore();
		}
	}
}
