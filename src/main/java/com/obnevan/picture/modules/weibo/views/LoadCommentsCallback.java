/*
 * Forwards the events of a load-more request to the fragment's handler, reached through the click
 * listener that started it. `LoadCommentsStartRunnable`, `LoadCommentsResultRunnable` and
 * `LoadErrorRunnable` thus run on that handler's thread.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.cache.PagedListListener;

import java.util.ArrayList;

class LoadCommentsCallback implements PagedListListener {

	final LoadCommentsClickListener parent;

	LoadCommentsCallback(LoadCommentsClickListener loadcommentsclicklistener) {

		super();
		parent = loadcommentsclicklistener;
	}

	@Override
	public void onLoadStart() {
		
		parent.fragment.handler.post(new LoadCommentsStartRunnable(this));
	}

	@Override
	public void onLoaded(ArrayList arraylist, int i) {
		
		parent.fragment.handler.post(new LoadCommentsResultRunnable(this, arraylist, i));
	}

	@Override
	public void onLoadFailed() {
		
		parent.fragment.handler.post(new LoadErrorRunnable(this));
	}
}
