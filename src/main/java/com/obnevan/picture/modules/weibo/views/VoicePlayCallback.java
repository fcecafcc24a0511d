/*
 * Turns `VoiceManager` playback events into a numeric state on a shared `Record`, then sends a
 * message carrying the same number to the fragment's handler. These are the codes
 * `CommentAdapter`'s switch reads to choose between play, pause and progress controls. The error
 * events post a toast runnable before changing state.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.model.Record;
import com.obnevan.picture.modules.weibo.VoiceCallback;

class VoicePlayCallback implements VoiceCallback {

	final WeiBoEnlargeActivity.ImageDetailFragment fragment;
	/**
	 * Changed in place: 0 playing, 1 paused, 2 completed or stopped, 3 play error, 4 downloading,
	 * 5 downloaded, 6 download error.
	 */
	Record voice;

	public VoicePlayCallback(WeiBoEnlargeActivity.ImageDetailFragment detailFragment, Record record) {

		super();
		fragment = detailFragment;
		voice = record;
	}

	@Override
	public void onPlayStart() {
		
		voice.state = 0;
		fragment.handler.sendEmptyMessage(0);
	}

	@Override
	public void onPlayPause() {
		
		voice.state = 1;
		fragment.handler.sendEmptyMessage(1);
	}

	@Override
	public void onPlayComplete() {
		
		voice.state = 2;
		fragment.handler.sendEmptyMessage(2);
	}

	@Override
	public void onPlayError() {
		
		fragment.handler.post(new VoicePlayErrorRunnable(this));
		voice.state = 3;
		fragment.handler.sendEmptyMessage(3);
	}

	@Override
	public void onDownloadStart() {
		
		voice.state = 4;
		fragment.handler.sendEmptyMessage(4);
	}

	@Override
	public void onDownloadComplete() {
		
		voice.state = 5;
		fragment.handler.sendEmptyMessage(5);
	}

	@Override
	public void onDownloadError() {
		
		fragment.handler.post(new VoiceLoadErrorRunnable(this));
		voice.state = 6;
		fragment.handler.sendEmptyMessage(6);
	}

	@Override
	public void onPlayStop() {
		
		// A stop reuses code 2, so the controls look the same as after normal completion.
		voice.state = 2;
		fragment.handler.sendEmptyMessage(2);
	}
}
