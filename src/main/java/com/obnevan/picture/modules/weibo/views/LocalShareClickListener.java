/*
 * Starts the activity's shareImage, then closes the share panel and hides the soft keyboard when a
 * view holds focus.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LocalShareClickListener implements View.OnClickListener
{
	final WeiBoEnlargeActivity activity;

	LocalShareClickListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.shareImage();
		activity.shareLayout.setVisibility(View.GONE);
		// The focus check avoids calling getWindowToken on a null view when nothing in the window
		// is focused.
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}
}
