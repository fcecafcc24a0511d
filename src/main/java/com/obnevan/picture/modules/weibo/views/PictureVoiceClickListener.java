/*
 * Plays the picture's voice record when clicked. It reports the play under the shared item title,
 * then passes the record's path to `VoiceManager` along with the fragment's hash code and a
 * `VoicePlayCallback` that updates that same record's state.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.cache.VoiceManager;

class PictureVoiceClickListener implements View.OnClickListener {

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;

	PictureVoiceClickListener(WeiBoEnlargeActivity.ImageDetailFragment detailFragment) {
		
		super();
		fragment = detailFragment;
	}

	@Override
	public void onClick(View view) {
		
		StatisticsReporter.getInstance().reportPlayPicMusic(fragment.getActivity(), WeiBoEnlargeActivity.weiBoItem.title);
		VoiceManager.getInstance().play(fragment.picItem.voice.path, 
				fragment.hashCode(), 
				new VoicePlayCallback(fragment, fragment.picItem.voice));
	}
}
