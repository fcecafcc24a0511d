/*
 * Flips the sync check box on click and sends the not-share-when-discuss statistic only when the
 * box ends up unchecked.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.cache.StatisticsReporter;

class ToggleCheckClickListener implements View.OnClickListener
{
	final WeiBoEnlargeActivity activity;

	ToggleCheckClickListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.syncCheckBox.toggle();
		if (activity.syncCheckBox.isChecked())
			return;
		StatisticsReporter.getInstance().reportNotShareWhenDiscuss(activity);
	}
}
