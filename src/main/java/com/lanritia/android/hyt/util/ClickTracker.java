package com.lanritia.android.hyt.util;

import android.content.Context;

import com.lanritia.stat.utils.StatisticsUtil;

/**
 * Counts a tap on a share entry (share popup, H5 WeChat share) as a PV of its own code, sent
 * with the other PVs by the statistics service.
 */
public class ClickTracker {

	/** The PV code of a share tap. */
	public static final String SHARE_CLICK_CODE = "share_click";

	public static void track(Context context) {
		if (context != null) {
			StatisticsUtil.addPV(context, SHARE_CLICK_CODE);
		}
	}
}
