/*
 * Grid view that reports touches landing outside every item as unhandled. GridView still processes
 * them, but returning false on a down event means the rest of that gesture is not delivered here.
 */
package com.dorvovel.libwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoClickGridView extends GridView {
	public NoClickGridView(Context context) {
		super(context);
	}

	public NoClickGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!isEnabled()) {
			return isClickable() || isLongClickable();
		}
		int position = pointToPosition((int) e.getX(), (int) e.getY());
		if (position == android.widget.AdapterView.INVALID_POSITION) {
			super.onTouchEvent(e);
			return false;
		}
		return super.onTouchEvent(e);
	}
}
