package com.dorvovel.libwidgets.pulltorefresh.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background drawable; null removes it.
 */
public class ViewBackgroundUtil {

	public static void setBackground(View view, Drawable background) {
		view.setBackground(background);
	}
}
