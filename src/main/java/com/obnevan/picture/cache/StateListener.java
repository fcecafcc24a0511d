package com.obnevan.picture.cache;

public interface StateListener {
	public void onCredentialsMissing();

	public void onLoginFailed();
}
