/*
 * Search box variant with a LinearLayout as its search button; it inflates its own layout into
 * this view. Construction runs initView once, looks up the edit box, button, hidden text view and
 * icon, and registers a click handler on the button only. A click passes the current text to the
 * SearchListener, if one is set, and then hides the soft keyboard. The view ids match
 * SearchViewType_1, but they are looked up in a different layout resource.
 */
package com.lanritia.android.hyt.widget.SearchView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

/**
 * 搜索框
 */
public class SearchViewType_3 extends LinearLayout implements View.OnClickListener {

	private Context context;
	private EditText editText;
	private LinearLayout searchBtn;
	private TextView showTextView;
	private ImageView searchImage;

	private SearchListener searchListener;

	public SearchListener getSearchListener() {
		return searchListener;
	}

	public void setSearchListener(SearchListener searchListener) {
		this.searchListener = searchListener;
	}

	public EditText getEditText() {
		return editText;
	}

	public LinearLayout getSearchBtn() {
		return searchBtn;
	}

	public TextView getShowTextView() {
		return showTextView;
	}

	public SearchViewType_3(Context context) {
		super(context);
		initView(context);
	}

	public SearchViewType_3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(this.context);
		// Inflated with no parent; addView below attaches it with this LinearLayout's default
		// layout params.
		View view = mInflater.inflate(R.layout.search_view_layout_type_3, null);
		editText = (EditText) view.findViewById(R.id.editText1);
		searchBtn = (LinearLayout) view.findViewById(R.id.textView1);
		showTextView = (TextView) view.findViewById(R.id.showTextView);
		searchImage = (ImageView) view.findViewById(R.id.imageview_search);

		// Starts hidden; callers can show it through getShowTextView.
		showTextView.setVisibility(View.GONE);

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

	/**
	 * 设置搜索小图标
	 */
	public void setSearchIcon() {
		// Sets the drawable as the icon's background rather than its image, so any image from the
		// layout stays drawn on top of it.
		Resources res = context.getResources();
		searchImage.setBackgroundDrawable(res
				.getDrawable(R.drawable.icon_search_tv));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			// Null listener means the click only hides the keyboard; empty text is still passed on
			// as an empty string.
			if (searchListener != null) {
				searchListener.onSearch(editText.getText().toString());
			}
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		}
	}
}
