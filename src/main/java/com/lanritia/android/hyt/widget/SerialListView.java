package com.lanritia.android.hyt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that lays out all its rows one after another at full height. Callers walk every
 * row with getChildCount()/getChildAt(i) to read the forms in it, so no row may be scrolled away.
 */
public class SerialListView extends ListView {

	public SerialListView(Context context) {
		super(context);
	}

	public SerialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SerialListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
