package com.lanritia.android.hyt.util;

import android.text.TextUtils;

/**
 * Empty checks used by the request beans and the update code.
 */
public class StringUtil {

	/**
	 * null或空串
	 */
	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * null、空串或只有空白字符
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
