/*
 * Click handler with an empty body, so clicks on the view it is set on do nothing.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class IgnoreClickListener implements View.OnClickListener
{
	final WeiBoEnlargeActivity activity;

	IgnoreClickListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
	}
}
