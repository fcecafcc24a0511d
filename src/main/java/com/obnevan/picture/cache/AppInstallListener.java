/*
 * Failure callback that installDownloadedApp calls when the app file cannot be opened.
 */
package com.obnevan.picture.cache;

public interface AppInstallListener {
	public void onFailure();
}
