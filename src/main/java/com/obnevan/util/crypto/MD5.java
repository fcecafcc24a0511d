package com.obnevan.util.crypto;

import com.obnevan.util.codec.Base64Encoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of bytes as Base64 text (it may hold a '/').
 */
public class MD5 {
	public static String digest(byte[] data) {
		try {
			return Base64Encoder.encode(MessageDigest.getInstance("MD5").digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
