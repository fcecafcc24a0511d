package com.obnevan.picture.modules.setting.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters are left: the feedback is sent as a Weibo post of at most 140.
 */
class FeedBackTextWatcher implements TextWatcher {
	final QCPictureFeedBack activity;

	FeedBackTextWatcher(QCPictureFeedBack activity) {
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
		activity.numberText.setText(String.valueOf(140 - s.length()));
	}
}
