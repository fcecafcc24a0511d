/*
 * Links a queued voice download to playback. It acts only while the VoiceCallback it was created
 * with is still the manager's bound listener; otherwise it tells its own listener onPlayStop, if
 * there is one. On success, it starts playing the URL unless the manager is recording or has been
 * cancelled since. Progress is ignored.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.loader.LoadListener;
import com.obnevan.picture.modules.weibo.VoiceCallback;

class VoicePlaybackCallback implements LoadListener {
	VoiceCallback listener;
	final VoiceManager owner;
	String url;

	public VoicePlaybackCallback(VoiceManager owner, String localFile, VoiceCallback listener) {
		this.owner = owner;
		this.listener = listener;
		url = localFile;
	}

	public void onStart() {
		// Compared by reference: a later play with another callback object makes this download's
		// events stale.
		if (owner.listener == listener) {
			owner.listener.onDownloadStart();
		} else if(listener != null){
			listener.onPlayStop();
		}
	}

	public void onProgress(int percentage) {

	}

	public void onComplete() {
		if (owner.listener == listener) {
			owner.listener.onDownloadComplete();
			if (!owner.recording && !owner.stopped) {
				owner.startPlay(url);
			}
		} else if(listener != null){
			listener.onPlayStop();
		}
	}

	public void onError() {
		if (owner.listener == listener) {
			owner.listener.onDownloadError();
		} else if(listener != null){
			listener.onPlayStop();
		}
	}
}
