package com.obnevan.picture.common.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Darkens a QCFocusImageView while it is pressed and restores it on release. Returns false so
 * the view still handles the touch (clicks).
 */
class FocusTouchListener implements View.OnTouchListener {

	final QCFocusImageView view;

	FocusTouchListener(QCFocusImageView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.colorMode = 2;
			view.scaleFactor = 0.7f;
			view.invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			view.colorMode = 1;
			view.invalidate();
			break;
		}
		return false;
	}
}
