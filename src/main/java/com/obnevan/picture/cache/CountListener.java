package com.obnevan.picture.cache;

public interface CountListener {
	public void onError(int code);

	public void onSuccess();
}
