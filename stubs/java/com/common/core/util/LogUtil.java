// Stand-in for the outside common library's logger (com.common.core.util.LogUtil); writes to
// android.util.Log.
package com.common.core.util;

import android.util.Log;

public class LogUtil {

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
