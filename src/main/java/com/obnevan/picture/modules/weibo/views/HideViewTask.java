/*
 * Hides the activity's addOneText view; AnimationVisibilityListener posts it when its animation
 * ends.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class HideViewTask implements Runnable
{
	final AnimationVisibilityListener owner;

	HideViewTask(AnimationVisibilityListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.addOneText.setVisibility(View.GONE);
	}
}
