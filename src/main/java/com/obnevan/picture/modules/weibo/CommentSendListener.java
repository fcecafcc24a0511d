package com.obnevan.picture.modules.weibo;

import com.obnevan.picture.model.SettingsData;

/**
 * A picture page's comment list: a comment shown before it is sent, and one whose send failed.
 */
public interface CommentSendListener {
	public void addComment(SettingsData comment);

	public void updateComment(SettingsData comment);
}
