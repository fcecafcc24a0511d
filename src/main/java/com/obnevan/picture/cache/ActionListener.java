/*
 * Declares two no-argument callbacks, onSuccess and onFailure, for an outcome.
 */
package com.obnevan.picture.cache;

public interface ActionListener {
	public void onSuccess();

	public void onFailure();
}
