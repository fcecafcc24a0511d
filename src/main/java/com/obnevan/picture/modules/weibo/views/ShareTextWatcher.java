package com.obnevan.picture.modules.weibo.views;

/**
 * Counts the text forwarded with the picture: it goes to Weibo too, so it is held to 140 characters
 * as the comment is.
 */
class ShareTextWatcher extends CommentTextWatcher {

	ShareTextWatcher(WeiBoEnlargeActivity activity) {
		super(activity);
	}
}
