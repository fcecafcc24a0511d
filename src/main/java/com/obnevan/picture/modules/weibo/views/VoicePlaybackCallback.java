package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.model.Record;
import com.obnevan.picture.modules.weibo.VoiceCallback;

/**
 * Stores each playback state in voice.kind and posts empty message 0: idle 0, preparing 1, playing
 * and resumed 2, play error 3, paused 4, stopped 5, load error 6.
 */
class VoicePlaybackCallback implements VoiceCallback {

	final CommentAdapter adapter;
	
	Record voice;
	
	public VoicePlaybackCallback(CommentAdapter ad, Record k) {
		adapter = ad;
		voice = k;
	}
	
	@Override
	public void onIdle() {
		voice.kind = 0;
		// With no handler the new state is kept but no message is posted.
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onPreparing() {
		voice.kind = 1;
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onPlaying() {
		voice.kind = 2;
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onPlayError() {
		adapter.handler.post(new VoicePlayErrorToast(this));
		voice.kind = 3;
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onPaused() {
		voice.kind = 4;
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onStopped() {
		voice.kind = 5;
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onLoadError() {
		adapter.handler.post(new VoiceLoadErrorToast(this));
		voice.kind = 6;
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onResumed() {
		voice.kind = 2;
		if (adapter.handler != null) {
		adapter.handler.sendEmptyMessage(0);
		}

	}

}
