/*
 * Applies the first page of comments. It replaces the contents of the fragment's `commentList`,
 * picks the footer state from the row count, stores the server total and shows that total plus
 * local additions. Nothing changes once the fragment has left its activity.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.R;

import java.util.ArrayList;

class CommentListLoadedRunnable implements Runnable
{

	final CommentListCallback parent;
	private final ArrayList comments;
	private final int count;

	CommentListLoadedRunnable(CommentListCallback commentlistcallback, ArrayList arraylist, int i)
	{
		super();
		parent = commentlistcallback;
		comments = arraylist;
		count = i;
	}

	@Override
	public void run()
	{
		if (parent.fragment.getActivity() != null)
		{
			if (comments != null && comments.size() > 0)
			{
				// Clearing and refilling in place keeps the one list the adapter and the other
				// runnables share, instead of swapping in the loader's list.
				parent.fragment.commentList.clear();
				parent.fragment.commentList.addAll(comments);
				parent.fragment.adapter.setComments(parent.fragment.commentList);
				// Ten or more rows offer the load-more text, e.g. 12 rows show it and 7 hide it.
				if (parent.fragment.commentList.size() >= 10)
				{
					parent.fragment.noCommentText.setVisibility(View.GONE);
					parent.fragment.loadMoreText.setVisibility(View.VISIBLE);
					parent.fragment.footerLoadingLayout.setVisibility(View.GONE);
				}
				else
				{
					parent.fragment.noCommentText.setVisibility(View.GONE);
					parent.fragment.loadMoreText.setVisibility(View.GONE);
					parent.fragment.footerLoadingLayout.setVisibility(View.GONE);
				}
			}
			else
			{
				// A null or empty result shows the no-comment text and leaves `commentList` as it
				// was.
				parent.fragment.noCommentText.setVisibility(View.VISIBLE);
				parent.fragment.loadMoreText.setVisibility(View.GONE);
				parent.fragment.footerLoadingLayout.setVisibility(View.GONE);
			}
			// count is the server total; the shown total adds local additions, e.g. count 20 with
			// addedCount 2 shows 22.
			parent.fragment.commentTotal = count;
			parent.fragment.timesText.setText((new StringBuilder(String.valueOf(parent.fragment.getActivity().getResources().getString(R.string.times_center)))).append(count + parent.fragment.addedCount).toString());
		}
	}
}
