package com.obnevan.picture.modules.weibo.views;

import android.view.View;
import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.cache.StatisticsReporter;

class AddAlbumClickListener implements View.OnClickListener {

	final WeiBoThumbnailsActivity activity;
	
	AddAlbumClickListener(WeiBoThumbnailsActivity k) {
		activity = k;
	}
	
	@Override
	public void onClick(View v) {
		// The album is saved first, so the button hides only after saveAlbum returns without
		// throwing; the subscription is then reported with weiboItem.title.
		AlbumCache.getInstance(activity.context.getApplicationContext()).saveAlbum(activity.weiboItem);
		activity.addAlbumButton.setVisibility(View.GONE);
		Toast.makeText(activity.context,
				activity.getResources().getString((R.string.recommend_success)),
				
				Toast.LENGTH_SHORT).show();
		StatisticsReporter.getInstance().reportMakeSubscription(activity,
				activity.weiboItem.title);

	}

}
