package com.lanritia.android.hyt.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.lanritia.android.hyt.member.ItemSelectable;
import com.lanritia.android.hyt.member.TagClickListener;
import com.lanritia.android.hyt.member.TagSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局: lays the adapter's views left to right and wraps them onto new lines.
 * Check modes: 0 none (taps only reach the TagClickListener), 1 single, 2 multiple. In the
 * check modes a tap toggles the tag's selected state and reports all selected positions.
 * An adapter implementing ItemSelectable marks which tags start selected.
 */
public class FlowTagLayout extends ViewGroup {

	public static final int FLOW_TAG_CHECKED_NONE = 0;
	public static final int FLOW_TAG_CHECKED_SINGLE = 1;
	public static final int FLOW_TAG_CHECKED_MULTI = 2;

	private ListAdapter mAdapter;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reloadData();
		}
	};
	private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
	private final List<Boolean> mChecked = new ArrayList<Boolean>();
	private TagSelectListener mOnTagSelectListener;
	private TagClickListener mOnTagClickListener;

	public FlowTagLayout(Context context) {
		super(context);
	}

	public FlowTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTagCheckedMode(int mode) {
		mTagCheckMode = mode;
	}

	public void setOnTagSelectListener(TagSelectListener listener) {
		mOnTagSelectListener = listener;
	}

	public void setOnTagClickListener(TagClickListener listener) {
		mOnTagClickListener = listener;
	}

	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		reloadData();
	}

	private void reloadData() {
		removeAllViews();
		mChecked.clear();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final int position = i;
			final View child = mAdapter.getView(i, null, this);
			boolean checked = mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof ItemSelectable
					&& ((ItemSelectable) mAdapter).isSelectable(i);
			mChecked.add(checked);
			child.setSelected(checked);
			addView(child, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTagTapped(child, position);
				}
			});
		}
	}

	private void onTagTapped(View child, int position) {
		if (mOnTagClickListener != null) {
			mOnTagClickListener.onTagClick(this, child, position);
		}
		if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
			return;
		}
		boolean checked = !mChecked.get(position);
		if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && checked) {
			for (int i = 0; i < mChecked.size(); i++) {
				mChecked.set(i, false);
				getChildAt(i).setSelected(false);
			}
		}
		mChecked.set(position, checked);
		child.setSelected(checked);
		if (mOnTagSelectListener != null) {
			List<Integer> selected = new ArrayList<Integer>();
			for (int i = 0; i < mChecked.size(); i++) {
				if (mChecked.get(i)) {
					selected.add(i);
				}
			}
			mOnTagSelectListener.onTagsSelected(this, selected);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (lineWidth > 0 && lineWidth + w > maxWidth) {
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += w;
			lineHeight = Math.max(lineHeight, h);
			usedWidth = Math.max(usedWidth, lineWidth);
		}
		height += lineHeight;
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: usedWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			int left = x + lp.leftMargin;
			int top = y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}
}
