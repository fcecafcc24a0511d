package com.obnevan.picture.cache;

public interface PlaybackListener {
	public void onStart();

	public void onPause();

	public void onStop();
}
