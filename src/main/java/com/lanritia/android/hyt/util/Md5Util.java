/*
 * Computes the MD5 digest of a byte array and returns it as lowercase hex, two characters per
 * byte, 32 in all. A null input skips hashing and returns an empty string.
 */
package com.lanritia.android.hyt.util;

import java.security.MessageDigest;

public class Md5Util {
	public static final String ALGORITHM = "MD5";

	private Md5Util() {
	}

	public static String computeMd5Hex(byte[] data) {
		if (data != null) {
			try {
				MessageDigest md = MessageDigest.getInstance(ALGORITHM);

				md.reset();
				md.update(data);

				byte[] digest = md.digest();

				StringBuffer sb = new StringBuffer();

				for (int i = 0; i < digest.length; ++i) {
					// 0xFF & turns a signed byte into 0–255, so byte -1 gives "ff". Values below
					// 0x10 give a single digit, for example 0x0A gives "a", which is padded to
					// "0a".
					if ((Integer.toHexString(0xFF & digest[i]).length()) == 1) 
					{
						sb.append("0");
						sb.append(Integer
								.toHexString(0xFF & ((int) digest[i])));
					}
					else
					{
						sb.append(Integer
								.toHexString(0xFF & ((int) digest[i])));
						
					}
				}

				return sb.toString();
			} catch (Exception e) {
				// Any failure, such as no MD5 provider, is rethrown unchecked.
				throw new RuntimeException("Invalid System Configuration.", e);
			}
		}

		return "";
	}

}
