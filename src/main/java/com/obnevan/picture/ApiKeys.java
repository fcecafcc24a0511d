package com.obnevan.picture;

/**
 * Key the download engine is started with.
 */
public class ApiKeys {
	public static String getAppKey() {
		return "YOUR_APP_KEY";
	}
}
