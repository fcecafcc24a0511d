/*
 * When the footer animation ends, posts a FlipAnimationRunnable built with the activity and the
 * show flag to bottomFooter's queue; start and repeat events are ignored.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.animation.Animation;

class ViewAnimationListener implements Animation.AnimationListener
{
	final WeiBoEnlargeActivity activity;

	private final boolean show;

	ViewAnimationListener(WeiBoEnlargeActivity activity, boolean show)
	{
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.bottomFooter.post(new FlipAnimationRunnable(activity, show));
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
