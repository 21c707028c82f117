package com.lanritia.android.hyt.util;

import java.nio.charset.Charset;

/**
 * 16-character MD5 used for the legacy login password, the request serial number (tsno) and the
 * H5 check code.
 */
public class Md5Utils {

	/**
	 * 16位MD5：32位小写十六进制摘要的第9到24位；null得到""
	 */
	public static String encryptTo16hex(String str) {
		if (str == null) {
			return "";
		}
		return Md5Util.computeMd5Hex(str.getBytes(Charset.forName("UTF-8"))).substring(8, 24);
	}
}
