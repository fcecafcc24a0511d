/*
 * Holds the four views of one grid row; FavoriteListAdapter.getView finds them once and stores the
 * holder as the row view's tag for reuse.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ThumbnailViewHolder {
	final FavoriteListAdapter adapter;
	
	public ThumbnailViewHolder(FavoriteListAdapter adapter){
		this.adapter = adapter;
	}
	
	public RelativeLayout rootLayout;
	public ImageView thumbView;
	public ImageView gifView;
	public ImageView voiceView;
}
