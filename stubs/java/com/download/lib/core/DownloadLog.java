// Stand-in for the outside download library's logger (com.download.lib.core.DownloadLog).
package com.download.lib.core;

import android.util.Log;

public class DownloadLog {
	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
