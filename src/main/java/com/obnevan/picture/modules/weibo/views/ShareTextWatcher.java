package com.obnevan.picture.modules.weibo.views;

/**
 * Holds the text forwarded with the picture to 140 characters: it goes to Weibo too, as the
 * comment does.
 */
class ShareTextWatcher extends CommentTextWatcher {

	ShareTextWatcher(WeiBoEnlargeActivity activity) {
		super(activity);
	}
}
