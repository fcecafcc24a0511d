/*
 * On failure, gets the activity's item for this callback and adds it to a fragment; on success,
 * only queues an empty task on the UI thread.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.cache.ActionListener;

class ResultCallback implements ActionListener
{
	final WeiBoEnlargeActivity activity;

	ResultCallback(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure()
	{
		activity.addItemToFragment(activity.getItemByKey(this));
	}

	@Override
	public void onSuccess()
	{
		activity.runOnUiThread(new EmptyRunnable(this));
	}
}
