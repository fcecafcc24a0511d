package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

/**
 * Shows the play-error toast, unless the fragment has left its activity before this runs.
 */
class VoicePlayErrorToast implements Runnable {

	final VoicePlaybackCallback callback;
	
	VoicePlayErrorToast(VoicePlaybackCallback cb) {
		callback = cb;
	}
	
	@Override
	public void run() {
		if (callback.adapter.fragment.getActivity() != null)
			Toast.makeText(callback.adapter.fragment.getActivity().getApplicationContext(), R.string.voice_play_error, Toast.LENGTH_SHORT).show();
	}

}
