package com.obnevan.picture.modules.homepage.views;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GridHolder {
	final AlbumGridAdapter albumGridAdapter;
	FrameLayout coverFrame;
	RelativeLayout coverLayout;
	ImageView coverImage;
	TextView titleText;
	TextView subtitleText;
	FrameLayout iconFrame;
	RelativeLayout iconLayout;
	ImageView iconImage;
	TextView titleLabel;
	TextView subtitleLabel;
	FrameLayout badgeFrame;
	RelativeLayout badgeLayout;
	ImageView badgeImage;
	TextView countText;
	TextView countLabel;

	GridHolder(AlbumGridAdapter albumGridAdapter) {
		this.albumGridAdapter = albumGridAdapter;
	}
}
