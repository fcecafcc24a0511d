/*
 * Reports a computed size total, or that it could not be computed.
 */
package com.obnevan.picture.modules.setting;

public interface CacheSizeCallback {
	void onCacheSizeCalculated(long size);
	void onCacheSizeFailed();
}
