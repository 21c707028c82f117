// Stand-in for Baidu Mobile Statistics' StatService (mtj-sdk fails the Java 17 verifier): keeps the
// events and page visits in memory and logs them, with no upload.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatService {

	private static final String TAG = "StatService";
	private static final List<String> records = new ArrayList<String>();
	private static final Map<String, Long> pageStarts = new HashMap<String, Long>();

	public static synchronized void onEvent(Context context, String eventId, String label) {
		record("event " + eventId + " " + label);
	}

	public static synchronized void onResume(Activity activity) {
		pageStarts.put(activity.getClass().getName(), System.currentTimeMillis());
	}

	public static synchronized void onPause(Activity activity) {
		String page = activity.getClass().getName();
		Long start = pageStarts.remove(page);
		if (start != null) {
			record("page " + page + " " + (System.currentTimeMillis() - start) + "ms");
		}
	}

	/** What has been recorded, oldest first. */
	public static synchronized List<String> getRecords() {
		return new ArrayList<String>(records);
	}

	private static void record(String line) {
		records.add(line);
		Log.d(TAG, line);
	}
}
