package com.lanritia.android.hyt.util;

import android.os.SystemClock;

/**
 * Guards menu grids against a second tap while the first one is still opening a screen.
 */
public class ClickUtil {

	private static final long MIN_INTERVAL_MS = 500;

	private static long lastClickTime;

	/** True when called again within 500 ms of the last accepted click. */
	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
