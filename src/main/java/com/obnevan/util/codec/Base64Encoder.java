package com.obnevan.util.codec;

import android.util.Base64;

/**
 * Base64 text of bytes, on one line (the results are used in file names).
 */
public class Base64Encoder {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
