/*
 * StatusPostTask calls onStart, then one of onSuccess or onFailure.
 */
package com.obnevan.picture.cache;

public interface StatusPostListener {
	public void onStart();

	public void onSuccess();

	public void onFailure();
}
