/*
 * Receives the outcome of sending a comment and posts it to the fragment's handler. `addComment`
 * queues `CommentAddedRunnable` to insert the comment; `updateComment` queues
 * `CommentSentRunnable`, which flags the item's row to show the send-error icon.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.model.SettingsData;
import com.obnevan.picture.modules.weibo.CommentSendListener;

class CommentSendCallback implements CommentSendListener
{

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;

	CommentSendCallback(WeiBoEnlargeActivity.ImageDetailFragment detailFragment)
	{
		super();
		fragment = detailFragment;
	}

	@Override
	public void updateComment(SettingsData settingsdata)
	{
		fragment.handler.post(new CommentSentRunnable(this, settingsdata));
	}

	@Override
	public void addComment(SettingsData settingsdata)
	{
		fragment.handler.post(new CommentAddedRunnable(this, settingsdata));
	}
}
