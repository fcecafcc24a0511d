package com.obnevan.common.crypto;

import com.obnevan.util.codec.Base64Encoder;

/**
 * Transport form of the registration token.
 */
public class CryptoUtil {
	public static String encrypt(String text) {
		return Base64Encoder.encode(text.getBytes());
	}
}
