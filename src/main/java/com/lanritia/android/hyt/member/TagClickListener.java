/*
 * Callback for a tap on one tag, given the FlowTagLayout, the tapped view and its position.
 */
package com.lanritia.android.hyt.member;

import android.view.View;

import com.lanritia.android.hyt.widget.FlowTagLayout;

public interface TagClickListener {
	public void onTagClick(FlowTagLayout parent, View view, int position);
}
