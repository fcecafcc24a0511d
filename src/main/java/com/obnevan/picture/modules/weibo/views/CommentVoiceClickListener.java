/*
 * On a tap, reports a voice-comment play to statistics and then asks VoiceManager to play the
 * item's recording, with a callback that passes playback states back to the adapter.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.cache.VoiceManager;
import com.obnevan.picture.model.SettingsData;

class CommentVoiceClickListener implements View.OnClickListener {

	final CommentAdapter adapter;
	
	private final SettingsData item;
	
	CommentVoiceClickListener(CommentAdapter ad, SettingsData k) {
		adapter = ad;
		item = k;
	}
	
	@Override
	public void onClick(View v) {
		StatisticsReporter.getInstance().reportPlayVoiceDiscuss(adapter.fragment.getActivity());
		// The fragment's hashCode goes to play along with the path, and the VoicePlaybackCallback
		// writes each playback state into item.info.
		VoiceManager.getInstance().play(item.info.path, adapter.fragment.hashCode(), new VoicePlaybackCallback(adapter, item.info));
	}

}
