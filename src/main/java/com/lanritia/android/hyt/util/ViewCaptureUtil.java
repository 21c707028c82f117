package com.lanritia.android.hyt.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

/**
 * Draws a view into a bitmap (OrderBillActivity saves the signed bill this way).
 */
public class ViewCaptureUtil {

	/**
	 * The whole content of the scroll view, not only its visible part, on a white background;
	 * null while the view has no size yet.
	 */
	public static Bitmap captureScrollView(ScrollView scrollView) {
		int height = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			height += scrollView.getChildAt(i).getHeight();
		}
		if (scrollView.getWidth() <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		scrollView.draw(canvas);
		return bitmap;
	}
}
