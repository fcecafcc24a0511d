/*
 * Makes the activity's addOneText view visible when an animation starts and hides it when it ends,
 * each change posted to that view's message queue as a ShowViewTask or HideViewTask.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.animation.Animation;

class AnimationVisibilityListener implements Animation.AnimationListener
{
	final WeiBoEnlargeActivity activity;

	AnimationVisibilityListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.addOneText.post(new HideViewTask(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		activity.addOneText.post(new ShowViewTask(this));
	}
}
