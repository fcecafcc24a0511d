/*
 * Callback for work that signals its start, then reports an image string together with an error
 * message.
 */
package com.obnevan.picture.common;

public interface StatusListener {
	
	public void onStart();
	public void onResult(String img, String errorMsg);
	
}
