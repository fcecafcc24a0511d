/*
 * Treats a touch on a page's WebView as a tap when the finger moves less than 20 px on each axis,
 * and then toggles the enlarge screen's footers.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.view.MotionEvent;
import android.view.View;

import com.obnevan.picture.modules.localfavorite.views.LocalFileFavoriteEnlargeActivity.LocaEnlargeFragment;

class FragmentTouchListener implements View.OnTouchListener {
	final LocaEnlargeFragment fragment;
	
	FragmentTouchListener(LocaEnlargeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.touchDownX = event.getX();
			fragment.touchDownY = event.getY();
			break;
		// Example: down at (100,100) and up at (115,90) is a tap; up at (125,100) is not. Without
		// a prior down, the fragment's starting values of 0 are compared.
		case MotionEvent.ACTION_UP:
			// A small movement counts as a tap
			if(Math.abs(event.getX() - fragment.touchDownX) < 20.0F &&
			Math.abs(event.getY() - fragment.touchDownY) < 20.0F){
				((LocalFileFavoriteEnlargeActivity)fragment.getActivity()).toggleFooter();
			}
			break;
		}
		
		// Returning false leaves the event to the WebView's own handling as well.
		return false; 
	}
	
}
