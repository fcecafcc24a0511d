package com.obnevan.picture.common;

import android.os.StatFs;

import java.io.File;

public class StorageUtils {
	/**
	 * Free bytes = block size × available blocks, multiplied as long, e.g. 4096 × 1000 =
	 * 4,096,000.
	 */
	public static long getAvailableSize(File paramFile) {
		StatFs localStatFs = new StatFs(paramFile.getPath());
		long l = localStatFs.getBlockSize();
		return l * localStatFs.getAvailableBlocks();
	}
}
