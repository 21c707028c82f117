package com.lanritia.android.hyt.common.widgets.recyclerview.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same gap (in px) around every item of a RecyclerView.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private final int space;

	public SpaceItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.left = space;
		outRect.right = space;
		outRect.top = space;
		outRect.bottom = space;
	}
}
