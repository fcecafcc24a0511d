/*
 * Posted when a load-more request begins; `run` does nothing, since the click had already switched
 * the footer.
 */
package com.obnevan.picture.modules.weibo.views;

class LoadCommentsStartRunnable implements Runnable {

	final LoadCommentsCallback parent;

	LoadCommentsStartRunnable(LoadCommentsCallback loadcommentscallback) {

		super();
		parent = loadcommentscallback;
	}

	@Override
	public void run() {
	}
}
