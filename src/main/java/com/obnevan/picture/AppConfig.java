package com.obnevan.picture;

/**
 * Screen, device and user values shared by the whole app. QCPictureApplication, DeviceUtil and
 * NetworkUtil fill them at startup.
 */
public class AppConfig {
	public static int screenWidth;
	public static int screenHeight;
	/** Shorter and longer display side; 1 or less means not yet read (DeviceUtil). */
	public static int screenMinSide;
	public static int screenMaxSide;
	public static float density;
	public static int densityDpi;
	public static double screenInches;
	public static int memoryClass;
	/** "widthxheight", sent with channel picture requests. */
	public static String resolution = "";

	public static String imei = "";
	/** The did the server gives at registration (RegisterUserThread), kept in the preference userIdKey. */
	public static String userId = "";
	public static final String userIdKey = "USER_ID";

	/** Width of a local favorite picture on the enlarge screen. */
	public static int imageSize = 600;
	/** Circles a flow indicator draws before a flow is attached. */
	public static int defaultPageCount = 3;
	public static int pictureCount;
	/** Category labels listed first in the square. */
	public static String[] CATEGORIES = {};
	public static int preview;
}
