package com.obnevan.picture.modules.weibo.views;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one comment row's views so CommentAdapter can reuse them; every field stays null until the
 * adapter assigns it.
 */
class ItemViewHolder {

	final CommentAdapter adapter;
	
	ImageView photoView;
	
	Button likeButton;
	
	Button shareButton;
	
	Button replyButton;
	
	Button repostButton;
	
	Button zoomButton;
	
	Button saveButton;
	
	TextView sourceView;
	
	ImageView voiceIcon;
	
	TextView commentCountView;
	
	RelativeLayout bottomBar;
	
	LinearLayout voicePanel;
	
	ImageView avatarView;
	
	TextView nameView;
	
	ImageView thumbView;
	
	ProgressBar progressBar;

	TextView countView;
	
	TextView timeView;
	
	TextView contentView;
	
	ItemViewHolder(CommentAdapter k) {
		adapter = k;
	}
	
	String text;
}
