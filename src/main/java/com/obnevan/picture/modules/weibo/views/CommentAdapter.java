/*
 * Feeds a list of comments to a list widget, building one of two row layouts per comment: a text
 * row when the item has no voice record (`info` is null) and a voice row when it has one.
 * `getItemViewType` and `getViewTypeCount` agree on these two kinds, so a recycled row always
 * comes back with the layout and holder its branch expects. Each bind attaches fresh listeners
 * bound to the row's current item: vote, play and long-press. The list is redrawn through
 * `setComments`, direct `notifyDataSetChanged` calls, or a message 0 sent to `handler`.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.R;
import com.obnevan.picture.model.SettingsData;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;
	/**
	 * Package-visible so other code can ask for a redraw from off the main path;
	 * `CommentAdapterHandler` turns message 0 into `notifyDataSetChanged`. It is bound to the
	 * looper of the thread that builds the adapter.
	 */
	Handler handler;
	/**
	 * Holds `SettingsData` items and is null until `setComments` runs. The caller's list is kept
	 * by reference, so later edits to that list show up on the next redraw.
	 */
	private ArrayList comments;
	private LayoutInflater inflater;

	public CommentAdapter(WeiBoEnlargeActivity.ImageDetailFragment detailFragment, Context context) {
		
		super();
		handler = new CommentAdapterHandler(this);
		fragment = detailFragment;
		inflater = LayoutInflater.from(context);
	}

	// The bubble grows with the voice length, as a share of the screen width
	public void setVoiceBubbleWidth(RelativeLayout relativelayout, long l) {
		
		int i;
		// Width steps by duration in seconds, e.g. a 1080 px screen with l = 8 gives 1080 * 25 /
		// 100 = 270 px. Zero, negative and anything over 40 all take the 40% branch.
		if (l <= 5L && l > 0L) {
			i = (int) (AppConfig.screenWidth * 20 / 100F);
		} else if (l <= 10L && l > 5L) {
			i = (int) (AppConfig.screenWidth * 25 / 100F);
		} else if (l <= 20L && l > 10L) {
			i = (int) (AppConfig.screenWidth * 30 / 100F);
		} else if (l <= 40L && l > 20L) {
			i = (int) (AppConfig.screenWidth * 35 / 100F);
		} else {
			i = (int) (AppConfig.screenWidth * 40 / 100F);
		}
		// These params suit a LinearLayout parent.
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(i, LinearLayout.LayoutParams.WRAP_CONTENT);
		relativelayout.setLayoutParams(layoutparams);
	}

	public void setComments(ArrayList arraylist) {
		
		// Stores the reference and redraws at once; passing the same list again is how callers
		// refresh after editing it.
		comments = arraylist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		// A null list reads as empty, so the widget draws no rows before the first `setComments`.
		if (comments == null)
			return 0;
		else
			return comments.size();
	}

	@Override
	public Object getItem(int i) {
		
		// Returns null before any list is set.
		if (comments == null)
			return null;
		else
			return comments.get(i);
	}

	@Override
	public long getItemId(int i) {
		
		// The position doubles as the id, so ids shift whenever a comment is inserted ahead, as
		// `CommentAddedRunnable` does at index 0.
		return (long) i;
	}

	@Override
	public int getItemViewType(int i) {
		
		// Type 1 is a voice row and 0 a text row; the test must stay the same as the inflate
		// branch in `getView`, and both values must stay below `getViewTypeCount`.
		return ((SettingsData) comments.get(i)).info != null ? 1 : 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		
		final SettingsData item = (SettingsData) comments.get(i);
		ItemViewHolder itemviewholder;
		// Only a fresh view is inflated and its children looked up once; a recycled view reuses
		// the holder kept in its tag.
		if (view == null) {
			itemviewholder = new ItemViewHolder(this);
			if (item.info == null) {
				// Inflated without a parent, so the list widget supplies the row's layout params
				// when it attaches the view.
				view = inflater.inflate(R.layout.item_comment_text, null);
				itemviewholder.nameView = (TextView) view.findViewById(R.id.tvName);
				itemviewholder.commentView = (TextView) view.findViewById(R.id.tvConment);
				itemviewholder.topTimesView = (TextView) view.findViewById(R.id.tvTopTimes);
				itemviewholder.topButton = (Button) view.findViewById(R.id.btnTop);
				itemviewholder.lineView = (ImageView) view.findViewById(R.id.ivLine);
				itemviewholder.toppedButton = (Button) view.findViewById(R.id.btnTopNoClickable);
				itemviewholder.sendErrorView = (ImageView) view.findViewById(R.id.ivTextSendError);
				itemviewholder.voicePanel = (LinearLayout) view.findViewById(R.id.llItem);
			} else {
				view = inflater.inflate(R.layout.item_comment_audio, null);
				itemviewholder.audioNameView = (TextView) view.findViewById(R.id.tvAudioName);
				itemviewholder.voiceTimeView = (TextView) view.findViewById(R.id.tvVoiceTime);
				itemviewholder.audioTopTimesView = (TextView) view.findViewById(R.id.tvAudioTopTimes);
				itemviewholder.audioTopButton = (Button) view.findViewById(R.id.btnAudioTop);
				itemviewholder.audioLineView = (ImageView) view.findViewById(R.id.ivAudioLine);
				itemviewholder.playLayout = (RelativeLayout) view.findViewById(R.id.rlPlayLayout);
				itemviewholder.playButton = (Button) view.findViewById(R.id.btnPlay);
				itemviewholder.pauseButton = (Button) view.findViewById(R.id.btnPause);
				itemviewholder.progressBar = (ProgressBar) view.findViewById(R.id.pbDownload);
				itemviewholder.audioToppedButton = (Button) view.findViewById(R.id.btnAudioTopNoClick);
				itemviewholder.audioSendErrorView = (ImageView) view.findViewById(R.id.ivAudioSendError);
				// Both layouts expose `llItem`, so the long-click wiring at the end of `getView`
				// works for either kind.
				itemviewholder.voicePanel = (LinearLayout) view.findViewById(R.id.llItem);
			}
			view.setTag(itemviewholder);
		} else {
			itemviewholder = (ItemViewHolder) view.getTag();
		}

		if (item.info == null) {
			// When `visible` is false the send-error icon shows; `CommentSentRunnable` clears that
			// flag.
			if (item.visible) {
				itemviewholder.sendErrorView.setVisibility(View.GONE);
			} else {
				itemviewholder.sendErrorView.setVisibility(View.VISIBLE);
			}
			String s = item.screenName;
			// Names over 7 characters become the first 7 plus "...", e.g. a 10-character name
			// shows as 7 characters and the dots. A null or empty name passes through untouched.
			if (!TextUtils.isEmpty(s) && s.length() > 7) {
				s = (new StringBuilder(String.valueOf(s.substring(0, 7)))).append("...").toString();
			}
			itemviewholder.nameView.setText(s);
			itemviewholder.commentView.setText(item.content);
			// The label is the `top_head` string followed directly by the vote count.
			itemviewholder.topTimesView.setText((new StringBuilder(String.valueOf(fragment.getActivity().getResources()
					.getString(R.string.top_head)))).append(item.dingCount).toString());
			// `CommentTopClickListener` sets `enabled` to false after a vote, so the next redraw
			// swaps in the non-clickable button.
			if (item.enabled) {
				itemviewholder.topButton.setVisibility(View.VISIBLE);
				itemviewholder.toppedButton.setVisibility(View.GONE);
			} else {
				itemviewholder.topButton.setVisibility(View.GONE);
				itemviewholder.toppedButton.setVisibility(View.VISIBLE);
			}
			// A new listener is attached on every bind, so a recycled row votes for the item it
			// now shows and not the one it showed before.
			itemviewholder.topButton.setOnClickListener(new CommentTopClickListener(this, item));
		} else {
			String s1;
			// A voice comment with `visible` false hides its duration and shows the error icon
			// instead.
			if (item.visible) {
				itemviewholder.audioSendErrorView.setVisibility(View.GONE);
				itemviewholder.voiceTimeView.setVisibility(View.VISIBLE);
			} else {
				itemviewholder.audioSendErrorView.setVisibility(View.VISIBLE);
				itemviewholder.voiceTimeView.setVisibility(View.GONE);
			}
			itemviewholder.text = item.info.path;
			// Resizes the play bubble from the recorded seconds on every bind, since a recycled
			// row may have shown a shorter or longer clip.
			setVoiceBubbleWidth(itemviewholder.playLayout, item.info.seconds);
			s1 = item.screenName;
			if (!TextUtils.isEmpty(s1) && s1.length() > 7) {
				s1 = (new StringBuilder(String.valueOf(s1.substring(0, 7)))).append("...").toString();
			}
			itemviewholder.audioNameView.setText(s1);
			// Shows the seconds followed by a double-quote mark, e.g. 12 becomes 12".
			itemviewholder.voiceTimeView.setText((new StringBuilder(String.valueOf(item.info.seconds))).append("\"").toString());
			itemviewholder.audioTopTimesView.setText((new StringBuilder(String.valueOf(fragment.getActivity().getResources()
					.getString(R.string.top_head)))).append(item.dingCount).toString());
			if (item.enabled) {
				itemviewholder.audioTopButton.setVisibility(View.VISIBLE);
				itemviewholder.audioToppedButton.setVisibility(View.GONE);
			} else {
				itemviewholder.audioTopButton.setVisibility(View.GONE);
				itemviewholder.audioToppedButton.setVisibility(View.VISIBLE);
			}
			itemviewholder.audioTopButton.setOnClickListener(new VoiceCommentTopClickListener(this, item));

			// Voice state: 0 playing shows pause, 4 downloading shows progress, the rest show play
			switch (item.info.state) {
			// These codes match those set by `VoicePlayCallback`: 1 paused, 2 completed or
			// stopped, 3 play error, 5 downloaded, 6 download error. An unknown code falls to
			// default and keeps whatever controls a recycled row last showed.
			case 0:
				itemviewholder.playButton.setVisibility(View.GONE);
				itemviewholder.pauseButton.setVisibility(View.VISIBLE);
				itemviewholder.progressBar.setVisibility(View.GONE);
				break;
			case 1:
				itemviewholder.playButton.setVisibility(View.VISIBLE);
				itemviewholder.pauseButton.setVisibility(View.GONE);
				itemviewholder.progressBar.setVisibility(View.GONE);
				break;
			case 2:
				itemviewholder.playButton.setVisibility(View.VISIBLE);
				itemviewholder.pauseButton.setVisibility(View.GONE);
				itemviewholder.progressBar.setVisibility(View.GONE);
				break;
			case 3:
				itemviewholder.playButton.setVisibility(View.VISIBLE);
				itemviewholder.pauseButton.setVisibility(View.GONE);
				itemviewholder.progressBar.setVisibility(View.GONE);
				break;
			case 4:
				itemviewholder.playButton.setVisibility(View.GONE);
				itemviewholder.pauseButton.setVisibility(View.GONE);
				itemviewholder.progressBar.setVisibility(View.VISIBLE);
				break;
			case 5:
				itemviewholder.playButton.setVisibility(View.VISIBLE);
				itemviewholder.pauseButton.setVisibility(View.GONE);
				itemviewholder.progressBar.setVisibility(View.GONE);
				break;
			case 6:
				itemviewholder.playButton.setVisibility(View.VISIBLE);
				itemviewholder.pauseButton.setVisibility(View.GONE);
				itemviewholder.progressBar.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			// The whole bubble, not just the button, starts or pauses playback for this item.
			itemviewholder.playLayout.setOnClickListener(new CommentVoiceClickListener(this, item));
		}

		itemviewholder.voicePanel.setOnLongClickListener(new ItemLongClickListener(this));
		return view;
	}

	@Override
	public int getViewTypeCount() {
		
		// Must equal the number of distinct values `getItemViewType` returns, 0 and 1.
		return 2;
	}
}
