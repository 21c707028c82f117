package com.lanritia.android.hyt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView placed inside a ScrollView: it takes the full height of its groups and
 * children, so the outer ScrollView does the scrolling.
 */
public class ScrollExpandableListView extends ExpandableListView {

	public ScrollExpandableListView(Context context) {
		super(context);
	}

	public ScrollExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
