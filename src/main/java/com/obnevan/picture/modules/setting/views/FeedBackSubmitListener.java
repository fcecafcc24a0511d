/*
 * Submits the feedback text as a status post through ShareManager, but only after checking that
 * the user is logged in and that the text is not empty.
 */
package com.obnevan.picture.modules.setting.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.ShareManager;

class FeedBackSubmitListener implements View.OnClickListener {
	final QCPictureFeedBack activity;

	FeedBackSubmitListener(QCPictureFeedBack activity) {
		this.activity = activity;
	}

	/**
	 * 点击事件响应回调函数
	 * 
	 * @Title: onClick
	 * @param: @param v
	 * @return: void
	 */
	@Override
	public void onClick(View v) {
		// Without a login it only shows the login dialog. The typed text stays in the field and
		// must be sent with another tap.
		if (!ShareManager.getInstance(activity.getApplicationContext()).isLoggedIn()) {
			activity.showLoginDialog();
		} else {
			String message = activity.feedBackEdit.getText().toString();
			// isEmpty rejects only zero-length text, so whitespace alone is still posted. Results
			// come back through FeedBackResultCallback.
			if (TextUtils.isEmpty(message))
				Toast.makeText(activity.context, activity.getResources().getString(R.string.not_input_content), Toast.LENGTH_SHORT).show();
			else
				ShareManager.getInstance(activity.getApplicationContext()).postStatus(message,
						new FeedBackResultCallback(this));
		}
	}
}
