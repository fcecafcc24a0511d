/*
 * Login outcome callback; onError carries an integer code, onSuccess nothing.
 */
package com.obnevan.picture.cache;

public interface LoginListener {
	public void onError(int code);

	public void onSuccess();
}
