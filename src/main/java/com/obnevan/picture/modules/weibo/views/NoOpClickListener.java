/*
 * Click handler whose body is empty, so clicks on the view it is set on have no effect.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
	final WeiBoEnlargeActivity activity;

	NoOpClickListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
	}
}
