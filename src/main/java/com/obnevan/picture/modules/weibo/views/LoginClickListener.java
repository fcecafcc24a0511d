/*
 * Handles the login button: it hides the soft keyboard if a view has focus, then calls doLogin on
 * the activity, with the keyboard step always coming first.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginClickListener implements View.OnClickListener {

	final WeiBoLoginActivity activity;
	
	LoginClickListener(WeiBoLoginActivity k) {
		activity = k;
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null)
		{
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
		}
		activity.doLogin();

	}

}
