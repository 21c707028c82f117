/*
 * Compound search box that inflates its own layout into this LinearLayout and forwards the typed
 * text to a SearchListener when the search button area is clicked. Both constructors run initView,
 * so the child views are looked up once before any getter or setter is used. Only the search
 * button gets a click handler here; the other views are exposed through getters for callers to
 * change or wire up. After each search click the soft keyboard is hidden, whether or not a
 * listener is set.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

/**
 * 搜索框
 * */
public class SearchViewType_1 extends LinearLayout implements View.OnClickListener {

	private Context context;
	private EditText editText;
	private TextView sureBtn;
	private RelativeLayout searchBtn;
	private TextView showTextView;
	private RelativeLayout searchView;
	private ImageView searchImage;
	private TextView verticalLine;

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

	public RelativeLayout getSearchBtn() {
		return searchBtn;
	}

	public TextView getmSureBtn() {
		return sureBtn;
	}

	public TextView getShowTextView() {
		return showTextView;
	}

	public TextView getVerticalLine() {
		return verticalLine;
	}

	public SearchViewType_1(Context context) {
		super(context);
		initView(context);
	}

	public SearchViewType_1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(this.context);
		// Inflated without a parent, so the layout root's own layout params are ignored; the tree
		// is attached below with addView and gets this LinearLayout's default params.
		View view = mInflater.inflate(R.layout.seachview_layout_type_1, null);
		editText = (EditText) view.findViewById(R.id.editText1);
		sureBtn = (TextView) view.findViewById(R.id.sureBtn);
		searchBtn = (RelativeLayout) view.findViewById(R.id.textView1);
		showTextView = (TextView) view.findViewById(R.id.showTextView);
		searchImage = (ImageView) view.findViewById(R.id.imageview_search);
		searchView = (RelativeLayout) view.findViewById(R.id.searchView);
		verticalLine = (TextView) view.findViewById(R.id.verticalLine);

		// The extra text view starts hidden; callers can reveal it through getShowTextView.
		showTextView.setVisibility(View.GONE);

		// This is the only view registered with this listener, so onClick has to handle just its
		// id.
		searchBtn.setOnClickListener(this);
		this.addView(view);
	}

	public RelativeLayout getSearchView() {
		return searchView;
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
		// Optional call that replaces the image the layout set with the search drawable;
		// hideSearchIcon removes the icon instead.
		Resources res = context.getResources();
		searchImage.setImageDrawable(res
				.getDrawable(R.drawable.search));
	}
	
	/**
	 * 隐藏搜索小图标
	 */
	public void hideSearchIcon() {
		searchImage.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			// The text is passed as typed, so an empty box still produces an onSearch call with an
			// empty string.
			if (searchListener != null) {
				searchListener.onSearch(editText.getText().toString());
			}
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the clicked view's window token; flag 0 adds no extra conditions to hiding the
			// keyboard.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		}
	}
}
