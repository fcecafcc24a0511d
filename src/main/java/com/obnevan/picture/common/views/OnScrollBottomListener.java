/*
 * Single-method callback; its argument is the scroll view that raised it.
 */
package com.obnevan.picture.common.views;

/**
 * QCNonFocusingScrollView滚动到底部时的回调
 */
public interface OnScrollBottomListener {
	public void onScrollBottom(QCNonFocusingScrollView view);
}
