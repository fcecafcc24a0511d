/*
 * Click handler for the feedback screen's delete control, which asks for confirmation only when
 * the text field holds something.
 */
package com.obnevan.picture.modules.setting.views;

import android.text.TextUtils;
import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	
	final QCPictureFeedBack activity;
	
	ClearTextClickListener(final QCPictureFeedBack activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.feedBackEdit.getText().toString();
		// Empty text skips the dialog, since there is nothing to clear.
		if (!TextUtils.isEmpty(content)) {
			activity.showClearDialog();
		}
	}

}
