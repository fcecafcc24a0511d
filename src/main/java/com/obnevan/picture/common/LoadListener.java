/*
 * Callback pair marking the start and the end of a load.
 */
package com.obnevan.picture.common;

public interface LoadListener{
	public void onLoadStart();
	public void onLoadEnd();
}
