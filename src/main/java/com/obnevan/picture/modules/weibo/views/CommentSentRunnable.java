/*
 * Clears the comment's `visible` flag, which makes its row show the send-error icon on the next
 * redraw, then hides the no-comment text.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.model.SettingsData;

class CommentSentRunnable implements Runnable
{

	final CommentSendCallback parent;
	private final SettingsData comment;

	CommentSentRunnable(CommentSendCallback commentsendcallback, SettingsData settingsdata)
	{
		super();
		parent = commentsendcallback;
		comment = settingsdata;
	}

	@Override
	public void run()
	{
		// The flag and redraw need an adapter, but the no-comment text is hidden either way.
		if (parent.fragment.adapter != null)
		{
			comment.visible = false;
			parent.fragment.adapter.notifyDataSetChanged();
		}
		parent.fragment.noCommentText.setVisibility(View.GONE);
	}
}
