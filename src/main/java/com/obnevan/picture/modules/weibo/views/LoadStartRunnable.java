/*
 * Posted when the first comment load begins; `run` does nothing, so no view changes at that point.
 */
package com.obnevan.picture.modules.weibo.views;

class LoadStartRunnable implements Runnable
{

	final CommentListCallback parent;

	LoadStartRunnable(CommentListCallback commentlistcallback)
	{
		super();
		parent = commentlistcallback;
	}

	@Override
	public void run()
	{
	}
}
