/*
 * Shows the short `voice_load_error` toast that `VoicePlayCallback.onDownloadError` posts; it is
 * skipped when the fragment is no longer attached.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class VoiceLoadErrorRunnable implements Runnable {

	final VoicePlayCallback parent;

	VoiceLoadErrorRunnable(VoicePlayCallback voiceplaycallback) {

		super();
		parent = voiceplaycallback;
	}

	@Override
	public void run() {
		
		if (parent.fragment.getActivity() != null) {
			Toast.makeText(parent.fragment.getActivity().getApplicationContext(), R.string.voice_load_error, Toast.LENGTH_SHORT).show();
		}
	}
}
