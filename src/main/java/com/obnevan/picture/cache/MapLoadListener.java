package com.obnevan.picture.cache;

import java.util.HashMap;

public interface MapLoadListener {
	public void onStart();

	public void onStatus(int status);

	public void onResult(HashMap result);
}
