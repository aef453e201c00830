package com.syreno.utils;

import com.syreno.bistonesurvey.util.MD5Utils;

/** The password hash the oldest screens send: the app's MD5, as hex. */
public class CryptoUtils {

	/**
	 * Passes the text unchanged to MD5Utils.encode.
	 */
	public static String hash(String text) {
		return MD5Utils.encode(text);
	}
}
