package com.dorvovel.libutils;

import android.content.Context;

/**
 * Screen size and dp conversion; the same as DisplayUtil under the names newer code uses.
 */
public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		return DisplayUtil.getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return DisplayUtil.getScreenHeight(context);
	}

	public static int dp2px(Context context, float dp) {
		return DisplayUtil.dip2px(context, dp);
	}
}
