package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.cache.StatisticsReporter;

class ThumbnailsReturnClickListener implements View.OnClickListener {

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;

	ThumbnailsReturnClickListener(WeiBoEnlargeActivity.ImageDetailFragment detailFragment) {

		super();
		fragment = detailFragment;
	}

	@Override
	public void onClick(View view) {
		
		// Reports with an empty name when the picture has no author item, then opens its thumbnails
		// and closes this screen.
		StatisticsReporter.getInstance().reportClickAuthorIcon(fragment.getActivity(),
				fragment.picItem.itemSetting == null ? "" : fragment.picItem.itemSetting.title);
		WeiBoThumbnailsActivity.launch(WeiBoEnlargeActivity.context, fragment.picItem.itemSetting);
		fragment.getActivity().finish();
	}
}
