// Stand-in for the outside download library's settings (com.download.lib.core.DownloadConfig).
package com.download.lib.core;

public class DownloadConfig {
	/** How many downloads may run at once; read when the engine is initialised. */
	public static int poolTaskNumber = 3;
}
