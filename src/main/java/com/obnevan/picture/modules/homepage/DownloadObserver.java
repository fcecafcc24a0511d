package com.obnevan.picture.modules.homepage;

import java.util.ArrayList;

/**
 * Listener for changes to a download task list.
 */
public interface DownloadObserver {
	public void onStart();

	public void onListChanged(ArrayList list);

	public void onEnd();
}
