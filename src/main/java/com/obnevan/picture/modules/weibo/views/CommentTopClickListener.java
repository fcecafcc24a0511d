/*
 * Handles a vote on a text comment: plays the activity's +1 animation, adds one to the local
 * `dingCount`, blocks further votes, redraws the list and then sends the vote for the comment's
 * id.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.model.SettingsData;

class CommentTopClickListener implements View.OnClickListener {

	final CommentAdapter adapter;
	private final SettingsData comment;

	CommentTopClickListener(CommentAdapter commentadapter, SettingsData settingsdata) {
		
		super();
		adapter = commentadapter;
		comment = settingsdata;
	}

	@Override
	public void onClick(View view) {
		
		((WeiBoEnlargeActivity) adapter.fragment.getActivity()).playAddOneAnimation();
		comment.dingCount = 1 + comment.dingCount;
		// With `enabled` false, `getView` shows the non-clickable button, so the same row cannot
		// vote twice.
		comment.enabled = false;
		adapter.notifyDataSetChanged();
		// The local count changes before this request and does not wait for its result.
		ShareManager.getInstance(adapter.fragment.getActivity().getApplicationContext())
				.dingComment((new StringBuilder(String.valueOf(comment.commentId))).toString());
	}
}
