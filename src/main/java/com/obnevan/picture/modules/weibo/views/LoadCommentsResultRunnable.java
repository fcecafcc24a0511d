/*
 * Appends a further page of comments to the fragment's `commentList`, sets the footer from that
 * page's size and refreshes the total label. All of this is skipped once the fragment is detached.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.R;

import java.util.ArrayList;

class LoadCommentsResultRunnable implements Runnable {

	final LoadCommentsCallback parent;
	private final ArrayList comments;
	private final int count;

	LoadCommentsResultRunnable(LoadCommentsCallback loadcommentscallback, ArrayList arraylist, int i) {

		super();
		parent = loadcommentscallback;
		comments = arraylist;
		count = i;
	}

	@Override
	public void run() {
		
		if (parent.parent.fragment.getActivity() != null) {
			if (comments != null && comments.size() > 0) {
				// New rows go after the existing ones; a null or empty page leaves the list
				// untouched.
				parent.parent.fragment.commentList.addAll(comments);
				parent.parent.fragment.adapter.setComments(parent.parent.fragment.commentList);
			}
			// The test uses this page's size, not the whole list, e.g. a page of 10 keeps
			// load-more and a page of 4 hides it. A null page hides it too.
			if (comments != null && comments.size() >= 10) {
				parent.parent.fragment.noCommentText.setVisibility(View.GONE);
				parent.parent.fragment.footerLoadingLayout.setVisibility(View.GONE);
				parent.parent.fragment.loadMoreText.setVisibility(View.VISIBLE);
			} else {
				parent.parent.fragment.noCommentText.setVisibility(View.GONE);
				parent.parent.fragment.footerLoadingLayout.setVisibility(View.GONE);
				parent.parent.fragment.loadMoreText.setVisibility(View.GONE);
			}
			// commentTotal takes the latest server total; the shown total adds addedCount.
			parent.parent.fragment.commentTotal = count;
			parent.parent.fragment.timesText.setText((new StringBuilder(String.valueOf(parent.parent.fragment.getActivity().getResources()
					.getString(R.string.times_center)))).append(count + parent.parent.fragment.addedCount).toString());
		}
	}
}
