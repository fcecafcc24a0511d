/*
 * Lifecycle of a cache clear: start, integer progress, then finish or failure.
 */
package com.obnevan.picture.modules.setting;

public interface ClearProgressCallback {
	void onClearStarted();
	void onClearProgress(int progress);
	void onClearFinished();
	void onClearFailed();
}
