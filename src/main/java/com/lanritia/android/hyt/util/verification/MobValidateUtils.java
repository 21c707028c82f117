package com.lanritia.android.hyt.util.verification;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Mobile number check of the clerk, password and card screens: 11 digits starting with 1. Password
 * check: it must hold both digits and letters.
 */
public class MobValidateUtils {

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z]).+$");

	/** True when the password holds at least one digit and one letter. */
	public static boolean checkPasswordisRight(String password) {
		return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
	}

	public static boolean checkMobile(String mobile) {
		return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
	}
}
