/*
 * When the first comment load fails, shows the no-comment text and hides both footer controls, but
 * only while the fragment is still attached to an activity.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class CommentListFailedRunnable implements Runnable
{

	final CommentListCallback parent;

	CommentListFailedRunnable(CommentListCallback commentlistcallback)
	{
		super();
		parent = commentlistcallback;
	}

	@Override
	public void run()
	{
		if (parent.fragment.getActivity() != null)
		{
			parent.fragment.noCommentText.setVisibility(View.VISIBLE);
			parent.fragment.loadMoreText.setVisibility(View.GONE);
			parent.fragment.footerLoadingLayout.setVisibility(View.GONE);
		}
	}
}
