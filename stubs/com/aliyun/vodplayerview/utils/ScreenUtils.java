// Stand-in for the Aliyun player demo module's ScreenUtils (no public artifact).
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class ScreenUtils {

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
