// Stand-in for the outside common library's constants (com.common.core.util.Constants).
package com.common.core.util;

public class Constants {
	public static String LOG_TAG = "QCPicture";
}
