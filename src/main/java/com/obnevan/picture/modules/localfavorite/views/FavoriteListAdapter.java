/*
 * Backs the favorites grid in LocalFileFavoriteActivity. Count and items are read live from
 * activity.items, so swapping that list and calling notifyDataSetChanged updates the grid. Each
 * row is inflated once and its views are kept in a ThumbnailViewHolder. Each bind loads the
 * thumbnail, sets the GIF and voice badges and attaches a ThumbnailClickListener for that
 * position.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnevan.picture.R;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;

/**
 * 
 * FavoriteListAdapter
 * 
 */
class FavoriteListAdapter extends BaseAdapter {
	final LocalFileFavoriteActivity activity;
	
	public FavoriteListAdapter(LocalFileFavoriteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return (activity.items == null ? 0 : activity.items.size());
	}

	@Override
	public Object getItem(int position) {
		return (activity.items == null ? null : activity.items.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailViewHolder holder = null;
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.item_weibo_thumbnails, parent, false);
			holder = new ThumbnailViewHolder(this);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlListItem);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_show);
			holder.gifView = (ImageView) convertView.findViewById(R.id.ivGif);
			holder.voiceView = (ImageView) convertView.findViewById(R.id.ivVoice);

			// Three columns, height at 7:5 of width
			int itemWidth = (DeviceUtil.getScreenMinSide() - 24) / 3;
			// Example in integer math: a 720 px short side gives (720 - 24) / 3 = 232 wide and 232
			// * 7 / 5 = 324 high.
			int itemHeight = itemWidth * 7 / 5;
			holder.rootLayout.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			holder.rootLayout.setGravity(Gravity.CENTER);
			convertView.setTag(holder);
		} else {
			holder = (ThumbnailViewHolder) convertView.getTag();
		}

		FavoriteItem item = (FavoriteItem) activity.items.get(position);
		String currentPath = item.path;
		
		// The thumbnail is loaded at the size registered under the activity's thumbnailSizeKey.
		activity.imageLoader.displayImageByView(currentPath, holder.thumbView, activity.thumbnailSizeKey);
		// Only all-lower or all-upper .gif endings count. A non-null info always shows the voice
		// badge and hides the GIF badge, so the GIF badge appears only for GIF files without info.
		if (!TextUtils.isEmpty(currentPath) && (currentPath.endsWith(".gif") || currentPath.endsWith(".GIF"))) {
			if (item.info != null){
				holder.gifView.setVisibility(View.GONE);
				holder.voiceView.setVisibility(View.VISIBLE);
			} else {
				holder.gifView.setVisibility(View.VISIBLE);
				holder.voiceView.setVisibility(View.GONE);
			}
		} else {
			holder.gifView.setVisibility(View.GONE);
			
			if (item.info != null){
				holder.voiceView.setVisibility(View.VISIBLE);
			} else {
				holder.voiceView.setVisibility(View.GONE);
			}
		}

		// A new listener per bind keeps the position right when a row view is reused for another
		// item.
		holder.rootLayout.setOnClickListener(new ThumbnailClickListener(this, position));
		return convertView;
	}
}
