/*
 * Callback that receives the current LabelBean list together with an int value whenever labels
 * change.
 */
package com.lanritia.android.hyt.member;

import com.lanritia.android.hyt.member.beans.LabelBean;

import java.util.List;

public interface LabelChangeListener {
	/**
	 * 标签值更改监听
	 * @param labels
	 */
	public void onLabelChanged(List<LabelBean> labels, int value);
}
