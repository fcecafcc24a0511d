/*
 * Callbacks for loading a list: start, a status code, and the result list.
 */
package com.obnevan.picture.cache;

import java.util.ArrayList;

public interface ListLoadListener {
	public void onStart();

	public void onStatus(int statusCode);

	public void onResult(ArrayList result);
}
