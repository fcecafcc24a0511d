package com.obnevan.picture.modules.weibo;

/**
 * States of a voice clip that VoiceManager downloads and plays.
 */
public interface VoiceCallback {
	public void onPlayStart();

	public void onPlayPause();

	public void onPlayComplete();

	public void onPlayError();

	public void onDownloadStart();

	public void onDownloadComplete();

	public void onDownloadError();

	public void onPlayStop();
}
