/*
 * Bridges VoiceManager playback events to a comment list. Each event records a state code on the
 * shared Record and asks the adapter's handler to redraw with message 0. The two error events also
 * post a toast runnable before that message. With no handler, the state is still stored but
 * nothing is posted.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.model.Record;
import com.obnevan.picture.modules.weibo.VoiceCallback;

/**
 * Stores each playback state in voice.state and posts empty message 0: playing 0, paused 1, done or
 * stopped 2, play error 3, downloading 4, downloaded 5, download error 6.
 */
class VoicePlaybackCallback implements VoiceCallback {

	final CommentAdapter adapter;
	
	/**
	 * This is the Record object passed in by the click listener, so state written here is seen on
	 * that comment's item.
	 */
	Record voice;
	
	public VoicePlaybackCallback(CommentAdapter ad, Record k) {
		adapter = ad;
		voice = k;
	}
	
	@Override
	public void onPlayStart() {
		voice.state = 0;
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onPlayPause() {
		voice.state = 1;
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onPlayComplete() {
		voice.state = 2;
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onPlayError() {
		voice.state = 3;
		if (adapter.handler != null) {
			// The toast is posted ahead of the redraw message, so it runs first in the handler's
			// queue.
			adapter.handler.post(new VoicePlayErrorToast(this));
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onDownloadStart() {
		voice.state = 4;
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onDownloadComplete() {
		voice.state = 5;
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onDownloadError() {
		voice.state = 6;
		if (adapter.handler != null) {
			adapter.handler.post(new VoiceLoadErrorToast(this));
			adapter.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onPlayStop() {
		// Stop and complete share state 2, so the list cannot tell them apart.
		voice.state = 2;
		if (adapter.handler != null) {
		adapter.handler.sendEmptyMessage(0);
		}

	}

}
