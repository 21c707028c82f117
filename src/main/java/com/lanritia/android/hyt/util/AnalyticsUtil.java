/*
 * Forwards analytics events to Umeng's MobclickAgent through static helpers. Every call passes the
 * shared static context, so setContext has to run before any record or track call.
 */
package com.lanritia.android.hyt.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtil {

	public static Context context;
	
	public static void setContext(Context _context) {
		context = _context;
	}
	
	
	/**
	 * 用来记录事件发生次数和属性的具体取值。
	 * @param eventId
	 * @param attributes
	 * @param counts
	 */
	public static void recordEvent(String eventId,Map<String, String> attributes, int counts){
		// counts goes to MobclickAgent as the event's numeric value, sent together with the
		// attribute map.
		MobclickAgent.onEventValue(context,
				eventId, attributes, counts);
	}
	public static void recordEvent(String eventId, HashMap attributes){
		MobclickAgent.onEvent(context,
				eventId, attributes);
	}
	public static void trackEvent(String eventId){
		MobclickAgent.onEvent(context,eventId);
	}
	
}
