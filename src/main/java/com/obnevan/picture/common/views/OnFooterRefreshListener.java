/*
 * Single-method callback; its argument is the PullToRefreshView that raised it.
 */
package com.obnevan.picture.common.views;

/**
 * PullToRefreshView上拉加载更多的回调
 */
public interface OnFooterRefreshListener {
	public void onLoadMore(PullToRefreshView view);
}
