/*
 * Accepts only regular files whose lower-cased name ends in .jpg, .jpeg, .png, .gif or .bmp.
 */
package com.obnevan.picture.fileutil;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts image files by their extension.
 */
public class ImageFileFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		String name = file.getName().toLowerCase();
		return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
				|| name.endsWith(".gif") || name.endsWith(".bmp"));
	}
}
