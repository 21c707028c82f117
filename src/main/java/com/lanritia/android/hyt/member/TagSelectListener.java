/*
 * Callback that reports a FlowTagLayout together with its current selection as a list of Integer
 * values.
 */
package com.lanritia.android.hyt.member;

import com.lanritia.android.hyt.widget.FlowTagLayout;

import java.util.List;

/**
 * 标签选中事件
 */
public interface TagSelectListener {

	public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList);

}
