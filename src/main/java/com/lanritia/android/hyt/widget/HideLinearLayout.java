/*
 * Vertical LinearLayout that hides the soft keyboard when tapped. After inflation it appends a
 * child from basic_hide_software_input and keeps that child's EditText, whose window token is
 * passed to InputMethodManager.
 */
package com.lanritia.android.hyt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.R;

public class HideLinearLayout extends LinearLayout {

	private EditText mEditText;

	public HideLinearLayout(Context context) {
		super(context);
	}

	public HideLinearLayout(Context context, AttributeSet attrs) {
		// The click listener is registered only in this constructor, the one used when the layout
		// is inflated from XML.
		super(context, attrs);

		// 点击布局关闭软键盘
		this.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hide();
			}
		});
	}

	protected void hide() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// mEditText is assigned in onFinishInflate, so this relies on inflation having finished.
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Vertical orientation overrides any XML setting, so the appended view is stacked below
		// the existing children.
		setOrientation(LinearLayout.VERTICAL);
		View v = View
				.inflate(getContext(), R.layout.basic_hide_software_input, null);
		mEditText = (EditText) v.findViewById(R.id.hide_software_input);
		addView(v);
		requestLayout();
		invalidate();
	}

}
