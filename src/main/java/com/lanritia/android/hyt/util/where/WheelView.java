package com.lanritia.android.hyt.util.where;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件: shows VISIBLE_ITEMS items of a WheelViewAdapter with the current item in the
 * middle. Dragging moves the current item one step per item height and the wheel settles on the
 * nearest item when released; tapping an item above or below the middle selects it. Scrolling
 * listeners hear the start and end of each drag or tap; changed listeners hear its start and,
 * once it has settled, that the current item changed.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	/** Vertical offset of the items while dragging, less than one item height either way. */
	private int scrollingOffset;
	private float lastTouchY;
	private float downY;
	private boolean isScrollingPerformed;
	/** Set when the current item changed during the drag now in progress. */
	private boolean changedWhileScrolling;
	private int itemHeight;
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private final Paint linePaint = new Paint();
	private final int touchSlop;
	private final List<WheelChangedListener> changedListeners = new LinkedList<WheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(2);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidateWheel();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the items is wrapped on a cyclic wheel and ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			currentItem = index;
			// During a drag the listeners hear of the change once the wheel settles.
			if (isScrollingPerformed) {
				changedWhileScrolling = true;
			} else {
				notifyChanged();
			}
			invalidate();
		}
	}

	/**
	 * The wheel moves straight to the item; the animated flag is kept for callers.
	 */
	public void setCurrentItem(int index, boolean animated) {
		setCurrentItem(index);
	}

	public void scrollToItem(int index, boolean animated) {
		setCurrentItem(index, animated);
	}

	public void addChangedListener(WheelChangedListener listener) {
		changedListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void invalidateWheel() {
		itemViews.clear();
		itemHeight = 0;
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** Maps a position relative to the current item to an adapter index, or -1 for none. */
	private int indexAt(int relative) {
		int count = getItemsCount();
		int index = currentItem + relative;
		if (count == 0) {
			return -1;
		}
		if (isCyclic) {
			return ((index % count) + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	private View getItemView(int index, int width) {
		View view = itemViews.get(index);
		if (view == null) {
			view = viewAdapter.getItem(index, null, null);
			if (view == null) {
				return null;
			}
			itemViews.put(index, view);
		}
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, width, view.getMeasuredHeight());
		return view;
	}

	private int getItemHeight(int width) {
		if (itemHeight == 0 && getItemsCount() > 0) {
			View view = getItemView(indexAt(0) < 0 ? 0 : indexAt(0), Math.max(width, 1));
			itemHeight = view != null ? view.getMeasuredHeight() : 0;
		}
		if (itemHeight == 0) {
			return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? (int) (100 * getResources().getDisplayMetrics().density)
				: MeasureSpec.getSize(widthMeasureSpec);
		int height = getItemHeight(width) * VISIBLE_ITEMS;
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int h = getItemHeight(width);
		int centerTop = (getHeight() - h) / 2;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int relative = -half; relative <= half; relative++) {
			int index = indexAt(relative);
			if (index < 0) {
				continue;
			}
			View view = getItemView(index, width);
			if (view == null) {
				continue;
			}
			canvas.save();
			canvas.translate(0, centerTop + relative * h + scrollingOffset);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		int h = getItemHeight(getWidth());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			downY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!isScrollingPerformed) {
				// Small movements of a tap do not start a drag.
				if (Math.abs(event.getY() - downY) < touchSlop) {
					return true;
				}
				isScrollingPerformed = true;
				notifyScrollingStarted();
			}
			scrollingOffset += (int) (event.getY() - lastTouchY);
			lastTouchY = event.getY();
			// Every whole item height dragged moves the current item by one, stopping at the ends of
			// a non-cyclic wheel.
			while (scrollingOffset > h / 2 && (isCyclic || currentItem > 0)) {
				scrollingOffset -= h;
				moveBy(-1);
			}
			while (scrollingOffset < -h / 2 && (isCyclic || currentItem < getItemsCount() - 1)) {
				scrollingOffset += h;
				moveBy(1);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollingOffset = 0;
			if (!isScrollingPerformed && event.getAction() == MotionEvent.ACTION_UP
					&& Math.abs(event.getY() - downY) < h / 4) {
				int relative = (int) Math.floor((event.getY() - (getHeight() - h) / 2f) / h);
				if (relative != 0 && indexAt(relative) >= 0) {
					notifyScrollingStarted();
					isScrollingPerformed = true;
					moveBy(relative);
				}
			}
			if (isScrollingPerformed) {
				isScrollingPerformed = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished();
				}
				if (changedWhileScrolling) {
					changedWhileScrolling = false;
					notifyChanged();
				}
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveBy(int steps) {
		setCurrentItem(isCyclic ? indexAt(steps) : currentItem + steps);
	}

	private void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted();
		}
		for (WheelChangedListener listener : changedListeners) {
			listener.onChangeStarted();
		}
	}

	private void notifyChanged() {
		for (WheelChangedListener listener : changedListeners) {
			listener.onChanged();
		}
	}
}
