package com.obnevan.picture.modules.weibo.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Holds the comment typed in the comment panel to 140 characters: it also goes to Weibo, which
 * takes at most 140, so longer text is cut back to 140.
 */
class CommentTextWatcher implements TextWatcher {

	CommentTextWatcher(WeiBoEnlargeActivity activity) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 140) {
			s.delete(140, s.length());
		}
	}
}
