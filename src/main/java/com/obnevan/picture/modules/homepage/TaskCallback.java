package com.obnevan.picture.modules.homepage;

/**
 * Outcome of DownloadManager.enqueue; exactly one method fires per call when a callback is given.
 */
public interface TaskCallback {
	public void onMissing();

	public void onDuplicate();

	public void onQueued();
}
