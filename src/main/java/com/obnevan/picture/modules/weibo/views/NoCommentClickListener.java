/*
 * Opens the activity's comment layout when clicked; it casts the fragment's activity, so that
 * activity must be a `WeiBoEnlargeActivity`.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class NoCommentClickListener implements View.OnClickListener {

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;

	NoCommentClickListener(WeiBoEnlargeActivity.ImageDetailFragment detailFragment) {
		
		super();
		fragment = detailFragment;
	}

	@Override
	public void onClick(View view) {
		
		((WeiBoEnlargeActivity) fragment.getActivity()).showCommentLayout();
	}
}
