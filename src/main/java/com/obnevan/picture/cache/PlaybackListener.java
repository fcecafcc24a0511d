package com.obnevan.picture.cache;

public interface PlaybackListener {
	public void onStart();

	public void onSuccess();

	public void onFailure();
}
