/*
 * Global search bar that inflates its layout into this LinearLayout and, on a search button click,
 * passes the ClearEditText content to a SearchListener. The cursor is then moved to the end of the
 * text and the soft keyboard is hidden. Clear events are delegated to the ClearEditText through
 * setClearListener.
 */
package com.lanritia.android.hyt.widget.SearchView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.ClearEditText;

/**
 * 全局搜索
 */
public class SearchViewType_2 extends LinearLayout implements View.OnClickListener {

	private Context context;
	private ClearEditText editText;
	private TextView searchBtn;

	private SearchListener searchListener;

	public void setSearchListener(SearchListener searchListener) {
		this.searchListener = searchListener;
	}

	public void setClearListener(SearchClearListener searchClearListener) {
		// The listener is stored on the ClearEditText, not in this view; that works because the
		// constructor has already built editText.
		editText.setClearListener(searchClearListener);
	}

	public ClearEditText getEditText() {
		return editText;
	}

	public TextView getSearchBtn() {
		return searchBtn;
	}

	public SearchViewType_2(Context context) {
		super(context);
		initView(context);
	}

	public SearchViewType_2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(this.context);
		View view = mInflater.inflate(R.layout.search_view_layout_type_2, null);
		editText = (ClearEditText) view.findViewById(R.id.editText2);
		searchBtn = (TextView) view.findViewById(R.id.textView2);
		// The search button is the only click source registered with this listener.
		searchBtn.setOnClickListener(this);
		this.addView(view);
	}

	/**
	 * 设置搜索框的提示信息
	 * 
	 * @param hintText
	 */
	public void setSearchHintText(String hintText) {
		editText.setHint(hintText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView2:
			if (searchListener != null) {
				searchListener.onSearch(editText.getText().toString());
			}
			// After a search the cursor is put after the last character, for example at index 5
			// for "hello".
			editText.setSelection(editText.getText().length());
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard using the clicked button's window token.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		}
	}
}
