/*
 * When loading more comments fails, shows a short `load_more_error` toast and returns the footer
 * to its load-more text, provided the fragment is still attached.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;
import android.widget.Toast;

import com.obnevan.picture.R;

class LoadErrorRunnable implements Runnable {

	final LoadCommentsCallback parent;

	LoadErrorRunnable(LoadCommentsCallback loadcommentscallback) {

		super();
		parent = loadcommentscallback;
	}

	@Override
	public void run() {
		
		if (parent.parent.fragment.getActivity() != null) {
			Toast.makeText(parent.parent.fragment.getActivity().getApplicationContext(), R.string.load_more_error, Toast.LENGTH_SHORT).show();
			parent.parent.fragment.noCommentText.setVisibility(View.GONE);
			parent.parent.fragment.footerLoadingLayout.setVisibility(View.GONE);
			parent.parent.fragment.loadMoreText.setVisibility(View.VISIBLE);
		}
	}
}
