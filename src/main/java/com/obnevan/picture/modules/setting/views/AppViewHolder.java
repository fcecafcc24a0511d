/*
 * Caches one recommended-app row's child views so the adapter looks them up once per inflated row.
 * It is stored as that row view's tag.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AppViewHolder {
	ImageView icon;
	TextView title;
	TextView description;
	Button downloadButton;
	RelativeLayout progressLayout;
	TextView progressText;
	final AppRecommendAdapter adapter;

	AppViewHolder(AppRecommendAdapter adapter) {
		this.adapter = adapter;
	}
}
