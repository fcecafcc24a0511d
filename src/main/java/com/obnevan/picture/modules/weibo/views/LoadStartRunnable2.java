package com.obnevan.picture.modules.weibo.views;

class LoadStartRunnable2 implements Runnable {

	final LoadCommentsCallback parent;

	LoadStartRunnable2(LoadCommentsCallback loadcommentscallback) {

		super();
		parent = loadcommentscallback;
	}

	/**
	 * Nothing to do; the footer spinner was already shown by the click.
	 */
	@Override
	public void run() {
	}
}
