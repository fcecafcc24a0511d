package com.obnevan.picture.modules.weibo;

import java.util.ArrayList;

/**
 * Result of a square search or recommendation request.
 */
public interface SquareListener {
	public void onStart();

	public void onError(int errorCode);

	public void onDataLoaded(ArrayList items);
}
