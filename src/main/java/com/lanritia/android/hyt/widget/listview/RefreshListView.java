package com.lanritia.android.hyt.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The list inside RefreshLayout. It hands touch moves to its OnScrollOverListener first and tells
 * it when the list is pulled down at its top or pulled up at its bottom.
 */
public class RefreshListView extends ListView {

	private OnScrollOverListener mOnScrollOverListener;

	/** Rows at the end (footers) left out when checking whether the bottom is reached. */
	private int mBottomPosition;

	private int mLastY;

	/** True while the list still scrolls (touch scroll or fling). */
	private boolean mMoving;

	private OnScrollListener mOuterScrollListener;

	public RefreshListView(Context context) {
		super(context);
		init();
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mMoving = scrollState != SCROLL_STATE_IDLE;
				if (mOuterScrollListener != null) {
					mOuterScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mOuterScrollListener != null) {
					mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOuterScrollListener = l;
	}

	public void setOnScrollOverListener(OnScrollOverListener listener) {
		mOnScrollOverListener = listener;
	}

	public void setBottomPosition(int index) {
		mBottomPosition = index;
	}

	public boolean getMoving() {
		return mMoving;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mOnScrollOverListener == null) {
			return super.onTouchEvent(ev);
		}
		final int y = (int) ev.getRawY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = y;
				if (mOnScrollOverListener.onMotionDown(ev)) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE: {
				final int childCount = getChildCount();
				if (childCount == 0 || getAdapter() == null) {
					break;
				}
				final int deltaY = y - mLastY;
				if (mOnScrollOverListener.onMotionMove(ev, deltaY)) {
					mLastY = y;
					return true;
				}
				final int firstVisible = getFirstVisiblePosition();
				if (firstVisible == 0 && getChildAt(0).getTop() >= getListPaddingTop() && deltaY > 0
						&& mOnScrollOverListener.onListViewTopAndPullDown(deltaY)) {
					mLastY = y;
					return true;
				}
				final int itemCount = getAdapter().getCount() - mBottomPosition;
				final int end = getHeight() - getPaddingBottom();
				if (firstVisible + childCount >= itemCount && getChildAt(childCount - 1).getBottom() <= end
						&& deltaY < 0 && mOnScrollOverListener.onListViewBottomAndPullUp(deltaY)) {
					mLastY = y;
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mOnScrollOverListener.onMotionUp(ev)) {
					mLastY = y;
					return true;
				}
				break;
			default:
				break;
		}
		mLastY = y;
		return super.onTouchEvent(ev);
	}
}
