/*
 * Container for one three-column row: left, middle and right tiles, each with a frame, a layout, a
 * cover image, a title and a count text view, and no behaviour of its own.
 */
package com.obnevan.picture.modules.homepage.views;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GridHolder {
	final AlbumGridAdapter albumGridAdapter;
	FrameLayout leftFrame;
	RelativeLayout leftTile;
	ImageView leftCover;
	TextView leftTitle;
	TextView leftCount;
	FrameLayout middleFrame;
	RelativeLayout middleTile;
	ImageView middleCover;
	TextView middleTitle;
	TextView middleCount;
	FrameLayout rightFrame;
	RelativeLayout rightTile;
	ImageView rightCover;
	TextView rightTitle;
	TextView rightCount;

	GridHolder(AlbumGridAdapter albumGridAdapter) {
		this.albumGridAdapter = albumGridAdapter;
	}
}
