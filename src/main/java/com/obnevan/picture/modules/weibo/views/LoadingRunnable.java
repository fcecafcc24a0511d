package com.obnevan.picture.modules.weibo.views;

/**
 * Runs when the first page fails: shows the no-comment text and hides both footers.
 */
class LoadingRunnable implements Runnable
{

	final CommentListCallback parent;

	LoadingRunnable(CommentListCallback commentlistcallback)
	{
		super();
		parent = commentlistcallback;
	}

	@Override
	public void run()
	{
		if (parent.fragment.getActivity() != null)
		{
			parent.fragment.noCommentText.setVisibility(0);
			parent.fragment.loadMoreText.setVisibility(8);
			parent.fragment.footerLoadingLayout.setVisibility(8);
		}
	}
}
