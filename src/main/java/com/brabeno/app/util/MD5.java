/*
 * Hashes strings to lowercase hex MD5 over their UTF-8 bytes. It also offers a character-wise XOR
 * transform that undoes itself when applied twice.
 */
package com.brabeno.app.util;

import java.security.MessageDigest;

/**
 * MD5摘要，以及二维码内容用的简单可逆编码
 */
public class MD5 {

	/**
	 * 32位小写MD5
	 */
	public static String getMD5(String str) {
		if (str == null) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff maps the signed byte to 0..255, and a leading zero pads values
				// below 16, so 0x0a becomes "0a" and the result is always 32 characters.
				int v = b & 0xff;
				if (v < 16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(v));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 同getMD5
	 */
	public static String MD5(String str) {
		return getMD5(str);
	}

	/**
	 * 可逆编码：每个字符与't'异或，再调用一次即还原
	 */
	public static String decode(String str) {
		if (str == null) {
			return "";
		}
		char[] a = str.toCharArray();
		for (int i = 0; i < a.length; i++) {
			a[i] = (char) (a[i] ^ 't');
		}
		return new String(a);
	}
}
