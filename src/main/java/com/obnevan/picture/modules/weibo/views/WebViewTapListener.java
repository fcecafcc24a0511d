/*
 * Tells taps apart from drags on the touched view. The press position is stored on the fragment at
 * ACTION_DOWN and compared at ACTION_UP, and only a tap toggles the activity's bottom bar. Every
 * path returns false, so the view's own touch handling still runs.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.MotionEvent;
import android.view.View;

class WebViewTapListener implements View.OnTouchListener {

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;

	WebViewTapListener(WeiBoEnlargeActivity.ImageDetailFragment detailFragment) {
		
		super();
		fragment = detailFragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.touchStartX = motionevent.getX();
			fragment.touchStartY = motionevent.getY();
			return false;
		// E.g. a press at (100, 200) and a release at (115, 205) differ by 15 and 5, both under
		// 20, so the bar toggles. A release at (130, 200) does not toggle it.
		case MotionEvent.ACTION_UP:
			// A release within 20 px of the press counts as a tap
			if (Math.abs(motionevent.getX() - fragment.touchStartX) < 20F && Math.abs(motionevent.getY() - fragment.touchStartY) < 20F) {
				((WeiBoEnlargeActivity) fragment.getActivity()).toggleBottomBar();
			}
			return false;
		}
		return false;
	}
}
