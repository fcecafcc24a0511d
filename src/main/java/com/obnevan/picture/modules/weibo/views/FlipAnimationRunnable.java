/*
 * Switches the enlarged-image screen between its comment panel and its footers, running a 3D
 * rotation from -90 to 0 degrees on whichever view comes into sight. The boolean given at
 * construction picks the direction. True shows the comment panel, swaps the buttons and hides the
 * soft keyboard. False restores both footers, hides the panel and clears the comment text.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.obnevan.picture.R;
import com.obnevan.picture.common.Rotate3dAnimation;

final class FlipAnimationRunnable implements Runnable {

	final WeiBoEnlargeActivity activity;
	
	private final boolean showComments;

	public FlipAnimationRunnable(WeiBoEnlargeActivity k, boolean b) {
		activity = k;
		showComments = b;
	}

	@Override
	public void run() {

		// Find the center of the container
		final float centerX = (float) (activity.bottomFooter.getWidth() / 2.0);
		// The pivot always comes from bottomFooter, even when the comment panel is the view
		// animated; for example, a 720x96 footer gives a pivot of (360, 48).
		final float centerY = (float) (activity.bottomFooter.getHeight() / 2.0);

		// Create a new 3D rotation with the supplied parameter
		final Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0.0f,
				centerX, centerY, 310.0f, false);
		// The rotation lasts 300 ms, and with fillAfter off the view keeps no transform once it
		// ends.
		rotation.setDuration(300);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new DecelerateInterpolator());
		
		if (showComments) {
			activity.commentLayout.startAnimation(rotation);
			activity.commentLayout.setVisibility(View.VISIBLE);
			activity.bottomFooter.setVisibility(View.GONE);
			activity.editLayout.setVisibility(View.GONE);
			activity.confirmCommentButton.setVisibility(View.GONE);
			activity.commentButton.setVisibility(View.VISIBLE);
			activity.changeButton.setBackgroundResource(R.drawable.style_icon_text);

			// Hide softkeyboard
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// With no focused view there is no window token to pass, so the keyboard step is
			// skipped.
			if (activity.getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} else {
			activity.bottomFooter.setVisibility(View.VISIBLE);
			activity.topFooter.setVisibility(View.VISIBLE);
			activity.commentLayout.setVisibility(View.GONE);
			// Clearing the text discards any unsent comment when the panel closes.
			activity.commentEdit.setText("");
			activity.bottomFooter.startAnimation(rotation);
		}
	}
}
