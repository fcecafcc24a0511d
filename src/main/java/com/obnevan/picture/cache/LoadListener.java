/*
 * Two callbacks: one with an integer status, one with a result map.
 */
package com.obnevan.picture.cache;

import java.util.HashMap;

public interface LoadListener {
	public void onStatus(int status);

	public void onResult(HashMap map);
}
