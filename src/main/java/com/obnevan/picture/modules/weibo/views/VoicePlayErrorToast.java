package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

/**
 * Shows the play-error toast; getActivity() must still be non-null when this runs.
 */
class VoicePlayErrorToast implements Runnable {

	final VoicePlaybackCallback callback;
	
	VoicePlayErrorToast(VoicePlaybackCallback cb) {
		callback = cb;
	}
	
	@Override
	public void run() {
		Toast.makeText(callback.adapter.fragment.getActivity().getApplicationContext(), R.string.voice_play_error, Toast.LENGTH_SHORT).show();
	}

}
