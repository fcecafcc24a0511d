/*
 * GridScrollListener passes the new first visible index, only when it changed.
 */
package com.obnevan.picture.common.views;

/**
 * LazyLoadGridView停下后第一个可见项变化时的回调
 */
public interface PageChangeListener {
	public void onPageChanged(int firstVisibleItem);
}
