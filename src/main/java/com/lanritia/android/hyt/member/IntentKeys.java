/*
 * String keys for passing a source and a mobile value through Intent extras.
 */
package com.lanritia.android.hyt.member;

public class IntentKeys {
	public static final String FROM_KEY = "from";
	public static final String MOBILE_KEY = "mobile";
}
