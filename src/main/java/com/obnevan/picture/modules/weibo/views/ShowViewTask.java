/*
 * Makes the activity's addOneText view visible; AnimationVisibilityListener posts it when its
 * animation starts.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class ShowViewTask implements Runnable
{
	final AnimationVisibilityListener owner;

	ShowViewTask(AnimationVisibilityListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.addOneText.setVisibility(View.VISIBLE);
	}
}
