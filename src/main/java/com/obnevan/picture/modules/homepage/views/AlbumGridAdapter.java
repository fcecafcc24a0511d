/*
 * Lays the album list out three to a row. getCount rounds up to whole rows. getView inflates each
 * row once and caches its fifteen views in a GridHolder. It then binds three consecutive list
 * indexes through bindTile, which hides any cell past the end and attaches fresh click and
 * long-press listeners for that album. The list starts as the activity's items and is replaced
 * through updateAlbums. Every element must be an ItemSetting.
 */
package com.obnevan.picture.modules.homepage.views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.common.PictureResultListener;
import com.obnevan.picture.model.ItemSetting;

import java.util.ArrayList;

/**
 * The home album list: each row holds three album tiles. A tap on a tile goes to listener.onSuccess,
 * a long press to listener.onFailure.
 */
class AlbumGridAdapter extends BaseAdapter {

	/**
	 * Drives both the row count and the index arithmetic; the row layout has exactly three tile
	 * slots to match.
	 */
	private static final int COLUMNS = 3;

	final QCPictureHomePageActivity activity;
	PictureResultListener listener;
	/**
	 * A raw list whose elements bindTile casts to ItemSetting.
	 */
	private ArrayList albums;

	AlbumGridAdapter(QCPictureHomePageActivity activity, PictureResultListener listener) {
		this.activity = activity;
		this.listener = listener;
		// Holds the same list object as activity.items, so additions to it appear after
		// notifyDataSetChanged.
		this.albums = activity.items;
	}

	void updateAlbums(ArrayList albums) {
		this.albums = albums;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (albums == null) {
			return 0;
		}
		// Rounds up. Example: 7 albums give (7 + 2) / 3 = 3 rows, the last with one tile.
		return (albums.size() + COLUMNS - 1) / COLUMNS;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row number, not an album.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.item_album_row, null);
			holder = new GridHolder(this);
			holder.leftFrame = (FrameLayout) convertView.findViewById(R.id.flAlbum1);
			holder.leftTile = (RelativeLayout) convertView.findViewById(R.id.rlAlbum1);
			holder.leftCover = (ImageView) convertView.findViewById(R.id.ivAlbum1);
			holder.leftTitle = (TextView) convertView.findViewById(R.id.tvAlbumTitle1);
			holder.leftCount = (TextView) convertView.findViewById(R.id.tvAlbumCount1);
			holder.middleFrame = (FrameLayout) convertView.findViewById(R.id.flAlbum2);
			holder.middleTile = (RelativeLayout) convertView.findViewById(R.id.rlAlbum2);
			holder.middleCover = (ImageView) convertView.findViewById(R.id.ivAlbum2);
			holder.middleTitle = (TextView) convertView.findViewById(R.id.tvAlbumTitle2);
			holder.middleCount = (TextView) convertView.findViewById(R.id.tvAlbumCount2);
			holder.rightFrame = (FrameLayout) convertView.findViewById(R.id.flAlbum3);
			holder.rightTile = (RelativeLayout) convertView.findViewById(R.id.rlAlbum3);
			holder.rightCover = (ImageView) convertView.findViewById(R.id.ivAlbum3);
			holder.rightTitle = (TextView) convertView.findViewById(R.id.tvAlbumTitle3);
			holder.rightCount = (TextView) convertView.findViewById(R.id.tvAlbumCount3);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps its holder, so every tile is rebound below.
			holder = (GridHolder) convertView.getTag();
		}
		// Row 2 shows album indexes 6, 7 and 8.
		int first = position * COLUMNS;
		bindTile(first, holder.leftFrame, holder.leftTile, holder.leftCover,
				holder.leftTitle, holder.leftCount);
		bindTile(first + 1, holder.middleFrame, holder.middleTile, holder.middleCover,
				holder.middleTitle, holder.middleCount);
		bindTile(first + 2, holder.rightFrame, holder.rightTile, holder.rightCover,
				holder.rightTitle, holder.rightCount);
		return convertView;
	}

	/**
	 * An index past the end leaves an empty cell, so the last row keeps its three columns.
	 */
	private void bindTile(int index, FrameLayout frame, RelativeLayout tile, ImageView cover,
			TextView title, TextView count) {
		if (index >= albums.size()) {
			// INVISIBLE rather than GONE keeps the empty cell's space.
			frame.setVisibility(View.INVISIBLE);
			return;
		}
		ItemSetting item = (ItemSetting) albums.get(index);
		frame.setVisibility(View.VISIBLE);
		title.setText(item.title);
		// item.text holds the cover image URL; an empty one shows the default drawable instead.
		if (TextUtils.isEmpty(item.text)) {
			cover.setImageResource(R.drawable.weibo_homepage_item_default);
		} else {
			activity.imageLoader.displayImage(item.text, cover,
					QCPictureHomePageActivity.smallImageSlot);
		}
		// item.level appears as a count badge only when it is positive.
		if (item.level > 0) {
			count.setText(String.valueOf(item.level));
			count.setVisibility(View.VISIBLE);
		} else {
			count.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind; otherwise a recycled tile would still act on the
		// album it showed before.
		tile.setOnClickListener(new ItemClickListener(this, item));
		tile.setOnLongClickListener(new ItemLongPressListener(this, item));
	}
}
