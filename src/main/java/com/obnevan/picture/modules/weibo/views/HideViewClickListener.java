/*
 * Closes the share panel and, when some view in the activity has focus, hides the soft keyboard
 * from that view's window.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideViewClickListener implements View.OnClickListener
{
	final WeiBoEnlargeActivity activity;

	HideViewClickListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.shareLayout.setVisibility(View.GONE);
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when nothing is focused, so this check guards the window
		// token lookup.
		if (activity.getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}
}
