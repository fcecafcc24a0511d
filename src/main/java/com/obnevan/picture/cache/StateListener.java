package com.obnevan.picture.cache;

public interface StateListener {
	public void onStart();

	public void onStop();
}
