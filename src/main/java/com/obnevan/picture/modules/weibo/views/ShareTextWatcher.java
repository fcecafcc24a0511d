package com.obnevan.picture.modules.weibo.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts the text forwarded with the picture: it goes to Weibo, which takes at most 140
 * characters, so longer text is cut back to 140.
 */
class ShareTextWatcher implements TextWatcher {
	final WeiBoEnlargeActivity activity;

	ShareTextWatcher(WeiBoEnlargeActivity activity) {
		this.activity = activity;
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
