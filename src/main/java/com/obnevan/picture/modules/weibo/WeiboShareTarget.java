package com.obnevan.picture.modules.weibo;

import java.util.ArrayList;

/**
 * Result of loading a page of an album's pictures.
 */
public interface WeiboShareTarget {
	public void onStart();

	public void onLoaded(ArrayList list, int requestId);

	public void onError(int errorCode);
}
