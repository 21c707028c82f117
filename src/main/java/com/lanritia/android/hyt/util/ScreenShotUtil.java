package com.lanritia.android.hyt.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取某个 View 的内容为图片（例如支付成功页的小票）。
 */
public class ScreenShotUtil {

	/**
	 * Draws the view into a new bitmap of its laid-out size; returns null for a null view or a
	 * view that has not been laid out yet.
	 */
	public static Bitmap takeViewScreenShot(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
