/*
 * Shows or hides the bottom bar by calling `toggleBottomBar` on the fragment's activity, which
 * must be a `WeiBoEnlargeActivity`.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class ToggleBarClickListener implements View.OnClickListener {

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;

	ToggleBarClickListener(WeiBoEnlargeActivity.ImageDetailFragment detailFragment) {

		super();
		fragment = detailFragment;
	}

	@Override
	public void onClick(View view) {
		
		((WeiBoEnlargeActivity) fragment.getActivity()).toggleBottomBar();
	}
}
