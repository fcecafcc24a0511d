/*
 * Declares two no-argument callbacks and no callback for success.
 */
package com.obnevan.picture.cache;

public interface ReloginListener {
	public void onCredentialsMissing();

	public void onLoginFailed();
}
