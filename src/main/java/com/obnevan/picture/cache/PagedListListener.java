/*
 * Callbacks for a list load: start, list with total, and failure.
 */
package com.obnevan.picture.cache;

import java.util.ArrayList;

public interface PagedListListener {
	public void onLoadStart();

	public void onLoaded(ArrayList list, int total);

	public void onLoadFailed();
}
