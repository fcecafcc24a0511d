/*
 * Shows the short `voice_play_error` toast that `VoicePlayCallback.onPlayError` posts; it is
 * skipped once the fragment is detached from its activity.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class VoicePlayErrorRunnable implements Runnable {

	final VoicePlayCallback parent;

	VoicePlayErrorRunnable(VoicePlayCallback voiceplaycallback) {

		super();
		parent = voiceplaycallback;
	}

	@Override
	public void run() {
		
		if (parent.fragment.getActivity() != null) {
			Toast.makeText(parent.fragment.getActivity().getApplicationContext(), R.string.voice_play_error, Toast.LENGTH_SHORT).show();
		}
	}
}
