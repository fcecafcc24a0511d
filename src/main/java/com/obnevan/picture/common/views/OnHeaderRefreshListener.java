/*
 * Single-method callback; its argument is the PullToRefreshView that raised it.
 */
package com.obnevan.picture.common.views;

/**
 * PullToRefreshView下拉刷新的回调
 */
public interface OnHeaderRefreshListener {
	public void onRefresh(PullToRefreshView view);
}
