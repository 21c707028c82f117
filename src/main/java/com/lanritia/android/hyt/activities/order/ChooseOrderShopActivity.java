/*
 * Lets the user check any number of shops from the list passed in the "all" extra, with the title
 * taken from the "title" extra, and returns the checked ones under "results". Shops listed in the
 * incoming "results" extra start checked, matched by code. Shops where isOtherRegionShop() is true
 * are skipped by row taps and by select-all, so their checked state never changes here after
 * setup. A keyword filter runs on each text change, on the clear button and on the search button.
 * Each search rebuilds the adapter from the full branches list and quietly unticks the select-all
 * box.
 */
package com.lanritia.android.hyt.activities.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.order.orderAdapter.ChooseOrderShopAdapter;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseOrderShopActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {
	public static final String ALL = "all";

	public static final String RESULTS = "results";
	ChooseOrderShopAdapter adapter = null;

	ListView listView = null;

	CheckBox cbAll = null;
	EditText etKw = null;
	TextView tvNum = null;
	TextView tvMsg = null;
	List<LoginTerminalItem> branches;
	ImageView ibClear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.choose_order_shop_activity);

		setTopLabel(getIntent().getStringExtra("title"));

		setLeftButtonVisibility(Button.VISIBLE);

		cbAll = (CheckBox) findViewById(R.id.choose_all);

		cbAll.setOnCheckedChangeListener(this);

		ibClear = (ImageView) findViewById(R.id.ib_clear);

		ibClear.setOnClickListener(this);

		ImageButton btSearch = (ImageButton) findViewById(R.id.bt_search);

		btSearch.setOnClickListener(this);

		Button btSure = (Button) findViewById(R.id.bt_sure);

		btSure.setOnClickListener(this);

		etKw = (EditText) findViewById(R.id.edt_kw_shop);

		etKw.addTextChangedListener(this);

		tvNum = (TextView) findViewById(R.id.tv_num);
		tvMsg = (TextView) findViewById(R.id.tv_mymsg);

		branches = (List<LoginTerminalItem>) getIntent()
				.getSerializableExtra(ALL);

		if (branches != null && !branches.isEmpty()) {
			@SuppressWarnings("unchecked")
			List<LoginTerminalItem> list = (List<LoginTerminalItem>) getIntent()
					.getSerializableExtra(RESULTS);
			// Preselection does not test isOtherRegionShop, so an other-region shop passed in as
			// preselected stays checked and cannot be unticked.
			if (list != null && !list.isEmpty()) {
				for (LoginTerminalItem item : list) {
					for (LoginTerminalItem loginTerminalItem : branches) {
						if (item.getCode().equals(loginTerminalItem.getCode())) {
							loginTerminalItem.setChecked(true);
						}
					}

				}
			}
			adapter = new ChooseOrderShopAdapter(this);
			adapter.addList(branches);
			adapter.setView(tvNum);
			adapter.notifyDataSetChanged();
			listView = (ListView) findViewById(R.id.listview);
			listView.setOnItemClickListener(this);

			listView.setAdapter(adapter);
		} else {
			makeText(getString(R.string.no_data_for_choosing));
			finish();
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Acts only on rows in the current filtered list. For example, with 3 shops shown and one
		// of them other-region, ticking the box checks 2, and rows hidden by the filter keep their
		// state.
		List<LoginTerminalItem> list = adapter.getList();
		if (isChecked) {
			for (LoginTerminalItem loginTerminalItem : list) {

				if (!loginTerminalItem.isOtherRegionShop())
					loginTerminalItem.setChecked(true);
			}
		} else {
			for (LoginTerminalItem loginTerminalItem : list) {
				if (!loginTerminalItem.isOtherRegionShop())
					loginTerminalItem.setChecked(false);
			}
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_sure:
			clickSure();
			break;
		case R.id.ib_clear:
			// Clearing the text already fires afterTextChanged, which searches. The call below
			// repeats that search with the empty keyword, which lists every branch.
			etKw.getText().clear();
			clickSearch();
			break;
		case R.id.bt_search:
			hideSoftKeyboard(v);
			String content = etKw.getText().toString();
			// A blank keyword is ignored here, though typing has already searched the current
			// text.
			if (!StringUtils.isBlank(content)) {
				clickSearch();
			}
			break;
		}

	}

	protected void clickSearch() {

		String content = etKw.getText().toString();
		List<LoginTerminalItem> list = findShopList(content);

		// 重新搜索后取消全选
		if (cbAll.isChecked()) {
			cbAll.setOnCheckedChangeListener(null);
			cbAll.setChecked(false);
			cbAll.setOnCheckedChangeListener(this);
		}
		// findShopList never returns null, so the else branch is the no-match case, which swaps
		// the list for the tv_mymsg message.
		if (list != null && !list.isEmpty()) {
			listView.setVisibility(View.VISIBLE);
			tvMsg.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			tvMsg.setVisibility(View.VISIBLE);
		}

		adapter.clear();
		adapter.addList(list);
		adapter.notifyDataSetChanged();
	}

	protected void clickSure() {
		// Scans only the rows currently shown. A shop checked and then hidden by a later search is
		// not returned.
		List<LoginTerminalItem> list = adapter.getList();
		ArrayList<LoginTerminalItem> results = new ArrayList<LoginTerminalItem>();
		for (LoginTerminalItem item : list) {
			if (item.isChecked()) {
				results.add(item);
			}
		}

		Intent intent = new Intent();
		intent.putExtra(RESULTS, results);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		final LoginTerminalItem item = (LoginTerminalItem) adapterView
				.getItemAtPosition(position);

		// Taps on other-region shops are ignored, and no feedback is shown.
		if (!item.isOtherRegionShop()) {
			item.setChecked(!item.isChecked());
			adapter.notifyDataSetChanged();

		}

	}

	/**
	 * Case-sensitive substring match on code or name over the full branches list. An empty keyword
	 * matches every branch.
	 */
	protected List<LoginTerminalItem> findShopList(String keyword) {
		List<LoginTerminalItem> list = new ArrayList<LoginTerminalItem>();
		for (LoginTerminalItem item : branches) {
			if (item.getCode().contains(keyword)
					|| item.getName().contains(keyword)) {
				list.add(item);
			}
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.clear();
		}
		if (branches != null) {
			branches.clear();
			branches = null;
		}

		if (ibClear != null) {
			ibClear.setImageBitmap(null);
			ibClear = null;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		clickSearch();

		// The clear button is shown only while the box holds text.
		if (s.length() > 0) {
			ibClear.setVisibility(View.VISIBLE);
		} else {
			ibClear.setVisibility(View.GONE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
