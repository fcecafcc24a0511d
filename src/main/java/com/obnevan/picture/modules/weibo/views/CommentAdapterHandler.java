/*
 * Redraws the owning adapter when a message with `what` 0 arrives, letting any thread ask for a
 * refresh; every other value is ignored.
 */
package com.obnevan.picture.modules.weibo.views;

import android.os.Handler;
import android.os.Message;

class CommentAdapterHandler extends Handler {

	final CommentAdapter adapter;

	CommentAdapterHandler(CommentAdapter commentadapter) {

		super();
		adapter = commentadapter;
	}

	@Override
	public void handleMessage(Message message) {
		
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
