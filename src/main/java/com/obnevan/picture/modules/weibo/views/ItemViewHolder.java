/*
 * Holds the views of one comment row, with the plain-text and audio variants side by side, plus a
 * text field, tied to a CommentAdapter.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {

	final CommentAdapter adapter;
	
	ImageView sendErrorView;
	
	Button audioTopButton;
	
	Button audioToppedButton;
	
	Button topButton;
	
	Button toppedButton;
	
	Button pauseButton;
	
	Button playButton;
	
	TextView audioNameView;
	
	ImageView audioSendErrorView;
	
	TextView audioTopTimesView;
	
	RelativeLayout playLayout;
	
	LinearLayout voicePanel;
	
	ImageView lineView;
	
	TextView nameView;
	
	ImageView audioLineView;
	
	ProgressBar progressBar;

	TextView voiceTimeView;
	
	TextView commentView;
	
	TextView topTimesView;
	
	ItemViewHolder(CommentAdapter k) {
		adapter = k;
	}
	
	/**
	 * Nothing in this class sets it; it is filled separately from the views.
	 */
	String text;
}
