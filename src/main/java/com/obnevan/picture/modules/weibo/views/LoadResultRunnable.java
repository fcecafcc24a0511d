/*
 * Applies a page of results from ImageLoadCallback on the UI thread. It hides the loading layout,
 * shows the pager and, for a non-empty page, appends the results ahead of the placeholder and then
 * creates or refreshes the pager adapter. A help hint is then scheduled 300 ms later.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import java.util.ArrayList;

class LoadResultRunnable implements Runnable {

	final ImageLoadCallback listener;
	
	private final ArrayList results;
	
	LoadResultRunnable(ImageLoadCallback k, ArrayList list) {
		listener = k;
		results = list;
	}
	
	@Override
	public void run() {
		listener.activity.loadingLayout.setVisibility(View.GONE);
		listener.activity.pager.setVisibility(View.VISIBLE);
		if (results != null && results.size() > 0) {
			listener.activity.isSending = false;
			if (listener.activity.picList.contains(listener.activity.placeholderItem)) {
				listener.activity.picList.remove(listener.activity.placeholderItem);
			}
			listener.activity.picList.addAll(results);
			// The placeholder is added back last, so [a, P] plus [b, c] becomes [a, b, c, P].
			listener.activity.picList.add(listener.activity.placeholderItem);
			if (!listener.activity.isFinishing()) {
				if (listener.activity.pagerAdapter == null) {
					listener.activity.pagerAdapter = new ImageDetailPagerAdapter(
							listener.activity, listener.activity.getSupportFragmentManager());
					listener.activity.pager.setAdapter(listener.activity.pagerAdapter);
				} else {
					listener.activity.pagerAdapter .notifyDataSetChanged();
				}
				// This runs only while the activity is not finishing; HelpHintRunnable then
				// inspects the first picture.
				listener.activity.handler.postDelayed(new HelpHintRunnable(this), 300l);
			}
		} else {
			
			// A null or empty page sets reachedEnd and shows the load-end toast.
			listener.activity.reachedEnd = true;
			if (!listener.activity.isFinishing()) {
				listener.activity.runOnUiThread(new ToastLoadEndRunnable(this));
			}
		}
	}

}
