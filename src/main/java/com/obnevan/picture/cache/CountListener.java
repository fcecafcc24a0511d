package com.obnevan.picture.cache;

public interface CountListener {
	public void onCount(int count);

	public void onStart();
}
