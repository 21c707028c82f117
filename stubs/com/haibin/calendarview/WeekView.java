// Stand-in for com.haibin.calendarview.WeekView (3.x, no public artifact): base of a custom week view
// (one row, so only x positions).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

	public WeekView(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		measureItems(w, h, 1);
	}

	protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

	protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

	protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
			boolean isSelected);
}
