/*
 * Makes the fragment's loading text visible again, reaching the fragment through its
 * `PictureShownCallback`. It does nothing once the fragment has no activity.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class PictureNotShownRunnable implements Runnable {

	final PictureShownCallback parent;

	PictureNotShownRunnable(PictureShownCallback callback) {

		super();
		parent = callback;
	}

	@Override
	public void run() {
		
		if (parent.fragment.getActivity() != null) {
			parent.fragment.loadingText.setVisibility(View.VISIBLE);
		}
	}
}
