// Stand-in for the Aliyun player's VcPlayerLog (no public artifact): logs through android.util.Log.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
