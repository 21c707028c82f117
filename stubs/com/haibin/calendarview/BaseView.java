// Stand-in for com.haibin.calendarview.BaseView (3.x, no public artifact): the paints and cell sizes
// that custom month and week views draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public abstract class BaseView extends View {

	protected Paint mCurMonthTextPaint = textPaint(0xFF111111);
	protected Paint mOtherMonthTextPaint = textPaint(0xFFe1e1e1);
	protected Paint mSchemeTextPaint = textPaint(0xFF111111);
	protected Paint mSelectTextPaint = textPaint(Color.WHITE);
	protected Paint mCurDayTextPaint = textPaint(Color.RED);
	protected Paint mSelectedPaint = fillPaint(0x80cfcfcf);
	protected Paint mSchemePaint = fillPaint(Color.WHITE);
	protected int mItemWidth;
	protected int mItemHeight;
	protected float mTextBaseLine;

	public BaseView(Context context) {
		super(context);
	}

	/** Cells are a seventh of the width; rows are the given count. */
	void measureItems(int width, int height, int rows) {
		mItemWidth = width / 7;
		mItemHeight = rows > 0 ? height / rows : height;
		Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
		mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
		onPreviewHook();
	}

	protected void onPreviewHook() {
	}

	private static Paint textPaint(int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(color);
		paint.setTextSize(36);
		return paint;
	}

	private static Paint fillPaint(int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		return paint;
	}
}
