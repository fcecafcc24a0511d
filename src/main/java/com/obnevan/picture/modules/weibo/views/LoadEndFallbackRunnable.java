/*
 * Marks the fallback loader's picture list as complete by removing the trailing placeholder,
 * refreshing the pager, setting reachedEnd, clearing isSending and showing the load-end toast.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class LoadEndFallbackRunnable implements Runnable {

	final ImageLoadFallbackCallback listener;
	
	LoadEndFallbackRunnable(ImageLoadFallbackCallback k) {
		listener = k;
	}
	
	@Override
	public void run() {
		if (listener.activity.picList.contains(listener.activity.placeholderItem)) {
			listener.activity.picList.remove(listener.activity.placeholderItem);
		}
		// The refresh comes after the removal, so the placeholder page is dropped from the pager.
		listener.activity.pagerAdapter.notifyDataSetChanged();
		listener.activity.reachedEnd = true;
		listener.activity.isSending = false;
		Toast.makeText(listener.activity, R.string.enlarge_load_end, Toast.LENGTH_SHORT).show();
	}

}
