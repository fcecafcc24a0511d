package com.obnevan.common.codec;

import com.obnevan.util.codec.Base64Encoder;
import com.obnevan.util.crypto.MD5;

/**
 * Transport form of a request's JSON (Base64) and the signature of that text (MD5).
 */
public class Codec {
	public static String encode(byte[] data) {
		return Base64Encoder.encode(data);
	}

	public static String sign(String data) {
		return MD5.digest(data.getBytes());
	}
}
