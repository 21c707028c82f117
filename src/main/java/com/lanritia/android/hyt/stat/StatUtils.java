/*
 * Sends an event to Baidu StatService only while the StatConstants.IS_OPEN_STAT switch is on.
 */
package com.lanritia.android.hyt.stat;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 
 * 百度统计工具类，在百度统计的event事件上加了开关。
 * 
 */
public class StatUtils {

	public static void onEvent(Context context, String eventId, String label) {

		// The flag is read on each call, so changing it at runtime affects later events.
		if (StatConstants.IS_OPEN_STAT) {
			StatService.onEvent(context, eventId, label);
		}

	}

}
