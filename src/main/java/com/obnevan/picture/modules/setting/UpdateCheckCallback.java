/*
 * Outcomes of an update check, including progress and the found version's details.
 */
package com.obnevan.picture.modules.setting;

public interface UpdateCheckCallback {
	void onUpdateAvailable(String contentUrl, String size, String version, String content);
	void onChecking();
	void onNoUpdate();
	void onNoNetwork();
	void onError();
}
