/*
 * Start, success-with-map and failure callbacks for a load that yields a map.
 */
package com.obnevan.picture.cache;

import java.util.HashMap;

public interface MapListener {
	void onStart();

	void onSuccess(HashMap map);

	void onFailure();
}
