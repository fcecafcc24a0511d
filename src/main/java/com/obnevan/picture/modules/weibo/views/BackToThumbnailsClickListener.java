package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.cache.StatisticsReporter;

class BackToThumbnailsClickListener implements View.OnClickListener {

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;

	BackToThumbnailsClickListener(WeiBoEnlargeActivity.ImageDetailFragment detailFragment) {

		super();
		fragment = detailFragment;
	}

	@Override
	public void onClick(View view) {
		
		// Reports with an empty id when the picture has no weibo item, then opens its thumbnails
		// and closes this screen.
		StatisticsReporter.getInstance().reportClickAuthorIcon(fragment.getActivity(),
				fragment.picItem.weiboItem == null ? "" : fragment.picItem.weiboItem.id);
		WeiBoThumbnailsActivity.launch(WeiBoEnlargeActivity.context, fragment.picItem.weiboItem);
		fragment.getActivity().finish();
	}
}
