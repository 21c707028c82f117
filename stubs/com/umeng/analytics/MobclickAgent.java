// Stand-in for Umeng analytics' MobclickAgent (the served analytics jar needs Umeng's common SDK,
// which doesn't load here): keeps the signed-in profile and the events in memory, with no upload.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";
	private static final List<String> events = new ArrayList<String>();
	private static String profile;

	public static synchronized void onEvent(Context context, String eventId) {
		record(eventId);
	}

	public static synchronized void onEvent(Context context, String eventId, Map<String, String> attributes) {
		record(eventId + " " + attributes);
	}

	public static synchronized void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
		record(eventId + " " + attributes + " " + value);
	}

	public static synchronized void onProfileSignIn(String userId) {
		profile = userId;
	}

	public static synchronized void onProfileSignOff() {
		profile = null;
	}

	private static void record(String event) {
		events.add(event);
		Log.d(TAG, event);
	}
}
