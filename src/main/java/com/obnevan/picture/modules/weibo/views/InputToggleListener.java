/*
 * Toggles the comment footer between text input and button mode, depending on whether editLayout
 * is visible, and swaps the changeButton icon and the soft keyboard to match.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obnevan.picture.R;

class InputToggleListener implements View.OnClickListener
{
	final WeiBoEnlargeActivity activity;

	InputToggleListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// A visible edit layout means text mode is active: it is closed, the comment button comes
		// back, the icon switches to the text style and the keyboard is hidden.
		if (activity.editLayout.getVisibility() == View.VISIBLE)
		{
			activity.editLayout.setVisibility(View.GONE);
			activity.confirmCommentButton.setVisibility(View.GONE);
			activity.commentButton.setVisibility(View.VISIBLE);
			activity.changeButton.setBackgroundResource(R.drawable.style_icon_text);
			InputMethodManager hideInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null)
				hideInputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			return;
		}
		activity.editLayout.setVisibility(View.VISIBLE);
		activity.confirmCommentButton.setVisibility(View.VISIBLE);
		activity.changeButton.setBackgroundResource(R.drawable.style_icon_audio);
		activity.commentButton.setVisibility(View.GONE);
		// Focus goes to the edit field before showSoftInput, so the keyboard shown below targets
		// that field.
		activity.commentEdit.requestFocus();
		activity.commentEdit.setFocusable(true);
		InputMethodManager showInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden
		// explicitly.
		showInputManager.showSoftInput(activity.commentEdit, InputMethodManager.SHOW_FORCED);
	}
}
