/*
 * Returns the free bytes on the file system holding the given path, computed as block size times
 * available blocks.
 */
package com.obnevan.picture.common;

import android.os.StatFs;

import java.io.File;

public class StorageUtils {
	public static long getAvailableSize(File file) {
		StatFs statFs = new StatFs(file.getPath());
		// Holding blockSize in a long makes the multiply run in 64 bits, so large volumes don't
		// overflow int.
		long blockSize = statFs.getBlockSize();
		return blockSize * statFs.getAvailableBlocks();
	}
}
