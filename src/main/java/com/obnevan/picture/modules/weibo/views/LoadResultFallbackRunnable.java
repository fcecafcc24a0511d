/*
 * Merges a page from the fallback loader into the enlarge screen's picture list. The first page
 * creates the pager adapter and later pages refresh it. A null or empty page sets reachedEnd and
 * shows the load-end toast.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

class LoadResultFallbackRunnable implements Runnable {

	final ImageLoadFallbackCallback listener;
	
	private final ArrayList results;
	
	LoadResultFallbackRunnable(ImageLoadFallbackCallback k, ArrayList list) {
		listener = k;
		results = list;
	}

	@Override
	public void run() {

		if (results != null && results.size() > 0) {
			listener.activity.isSending = false;
			if (listener.activity.picList.contains(listener.activity.placeholderItem)) {
				listener.activity.picList.remove(listener.activity.placeholderItem);
			}
			listener.activity.picList.addAll(results);
			// The placeholder stays last: it is removed, the results are appended, and then it is
			// added back, so [a, b, P] plus [c] gives [a, b, c, P].
			listener.activity.picList.add(listener.activity.placeholderItem);
			if (!listener.activity.isFinishing()) {
				if (listener.activity.pagerAdapter == null) {
					listener.activity.pagerAdapter = new ImageDetailPagerAdapter(
							listener.activity, listener.activity.getSupportFragmentManager());
					listener.activity.pager.setAdapter(listener.activity.pagerAdapter);
				} else {
					listener.activity.pagerAdapter .notifyDataSetChanged();
				}
			}
		} else {
			listener.activity.reachedEnd = true;
			if (!listener.activity.isFinishing()) {
				listener.activity.runOnUiThread(new ToastLoadEndFallbackRunnable(this));
			}
		}
	
	}

}
