/*
 * Called again on each idle stop while the last item stays visible.
 */
package com.obnevan.picture.common.views;

/**
 * LazyLoadGridView停在最后一行时的回调
 */
public interface LoadMoreListener {
	public void onLoadMore();
}
