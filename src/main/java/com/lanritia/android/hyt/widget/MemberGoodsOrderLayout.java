/*
 * RelativeLayout that draws a black rectangular outline along its bounds after its default
 * drawing.
 */
package com.lanritia.android.hyt.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A Paint is created on every onDraw call, and the lint warning about that is suppressed.
 */
@SuppressLint("DrawAllocation")
public class MemberGoodsOrderLayout extends RelativeLayout {

	// 用于保存杠的大小
	private int sroke_width = 1;

	public MemberGoodsOrderLayout(Context context) {
		super(context);
	}

	public MemberGoodsOrderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The right and bottom lines sit at width - 1 and height - 1, the last visible pixel
		// column and row. A 200x80 view gets its right edge at x=199 and its bottom edge at y=79,
		// and a new Paint's default stroke draws hairlines.
		super.onDraw(canvas);
		// 实例化画笔
		Paint paint = new Paint();
		// 设置画笔颜色
		paint.setColor(Color.BLACK);

		// 画边框
		// 上边框
		canvas.drawLine(0, 0, getWidth() - sroke_width, 0, paint);
		// 左边框
		canvas.drawLine(0, 0, 0, getHeight() - sroke_width, paint);

		// 右边框
		canvas.drawLine(getWidth() - sroke_width, 0, getWidth() - sroke_width,
				getHeight() - sroke_width, paint);
		// 底边框
		canvas.drawLine(0, getHeight() - sroke_width,
				getWidth() - sroke_width, getHeight() - sroke_width, paint);

	}
}
