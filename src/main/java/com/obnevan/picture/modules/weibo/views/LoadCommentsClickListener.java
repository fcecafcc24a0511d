/*
 * Starts loading further comments when clicked. It reports the click, switches the footer to its
 * loading state, then asks `ShareManager` for comments following the last one in `commentList`.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.model.SettingsData;

class LoadCommentsClickListener implements View.OnClickListener {

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;

	LoadCommentsClickListener(WeiBoEnlargeActivity.ImageDetailFragment detailFragment) {
		
		super();
		fragment = detailFragment;
	}

	@Override
	public void onClick(View view) {
		
		StatisticsReporter.getInstance().reportLoadMoreDiscuss(fragment.getActivity());
		fragment.noCommentText.setVisibility(View.GONE);
		fragment.footerLoadingLayout.setVisibility(View.VISIBLE);
		fragment.loadMoreText.setVisibility(View.GONE);
		// With an empty list no request is sent, so the footer stays in its loading state.
		if (fragment.commentList != null && fragment.commentList.size() > 0) {
			// The last comment's id marks where the next page starts; the second argument is
			// passed as an empty string.
			String s = ((SettingsData) fragment.commentList.get(-1 + fragment.commentList.size())).commentId;
			ShareManager.getInstance(fragment.getActivity().getApplicationContext()).loadComments(fragment.picItem.id, "", s,
					new LoadCommentsCallback(this));
		}
	}
}
