package com.lanritia.android.hyt.util.verification;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Mobile number check of the clerk, password and card screens: 11 digits starting with 1.
 */
public class MobValidateUtils {

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	public static boolean checkMobile(String mobile) {
		return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
	}
}
