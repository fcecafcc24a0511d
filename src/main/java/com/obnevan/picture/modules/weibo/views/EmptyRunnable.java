/*
 * Runnable that does nothing when run; its owner field is never read here.
 */
package com.obnevan.picture.modules.weibo.views;

class EmptyRunnable implements Runnable
{
	final ResultCallback owner;

	EmptyRunnable(ResultCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
	}
}
