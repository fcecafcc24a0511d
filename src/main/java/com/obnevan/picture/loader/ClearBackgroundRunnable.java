/*
 * Removes an ImageView's background, clearing the loading bitmap that FadeInRunnable set behind
 * the fading image.
 */
package com.obnevan.picture.loader;

import android.widget.ImageView;

class ClearBackgroundRunnable implements Runnable {
	final FadeInRunnable parent;
	private final ImageView view;
	
	ClearBackgroundRunnable(FadeInRunnable fadeInRunnable, ImageView view) {
		parent = fadeInRunnable;
		this.view = view;
	}

	@Override
	public void run() {
		view.setBackgroundDrawable(null);
	}
}
