/*
 * Start, error-with-status and data-loaded callbacks for a load that yields a HashMap.
 */
package com.obnevan.picture.cache;

import java.util.HashMap;

public interface MapLoadListener {
	public void onStart();

	public void onError(int status);

	public void onDataLoaded(HashMap result);
}
