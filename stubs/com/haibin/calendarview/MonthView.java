// Stand-in for com.haibin.calendarview.MonthView (3.x, no public artifact): base of a custom month
// view; the subclass draws each day through the hooks below.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

	public MonthView(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		measureItems(w, h, 6);
	}

	protected void onLoopStart(int x, int y) {
	}

	protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

	protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

	protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
			boolean isSelected);
}
