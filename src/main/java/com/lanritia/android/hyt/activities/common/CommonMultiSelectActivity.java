/*
 * Shows a checkable list of items passed in through the launching Intent, lets the user tick items
 * one by one or all at once, and returns the ticked items to the caller. onCreate reads the full
 * list, the previously chosen items and the title from extras. It then builds the list view and
 * its adapter in initView, and marks preselected entries in initData; that order matters because
 * initData refreshes the adapter that initView creates. Row clicks, the select-all box and the
 * confirm button all change or read the check flags on the adapter's items.
 */
package com.lanritia.android.hyt.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.common.adapter.CommonMultiSelectAdapter;
import com.lanritia.android.hyt.activities.common.bean.CommonMultiSelectListItem;

import java.util.ArrayList;
import java.util.List;

public class CommonMultiSelectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

	private ListView listView;
	private CommonMultiSelectAdapter adapter;
	private CheckBox cbAll = null;
	private List<CommonMultiSelectListItem> mDatas;
	/**
	 * Extra keys read here and written by CommonMultiSelectUtil; EXTRA_SELECT_ITEM_DATA carries
	 * the preselected items on the way in and the chosen items in the result Intent.
	 */
	public static String EXTRA_LIST_DATAS = "extra_list_datas";
	public static String EXTRA_TITLE = "extra_title";
	public static String EXTRA_SELECT_ITEM_DATA = "extra_select_item_data";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_multiselect_activity);

		// 获取参数
		mDatas = (List<CommonMultiSelectListItem>) getIntent()
				.getSerializableExtra(EXTRA_LIST_DATAS);
		List<CommonMultiSelectListItem> selects = (List<CommonMultiSelectListItem>) getIntent()
				.getSerializableExtra(EXTRA_SELECT_ITEM_DATA);
		String title = getIntent().getExtras().getString(EXTRA_TITLE);

		// 设置标题
		setTopLabel(title);
		setLeftButtonVisibility(View.VISIBLE);

		initView();
		initData(selects);
	}

	private void initView() {
		cbAll = (CheckBox) findViewById(R.id.choose_all);
		cbAll.setOnCheckedChangeListener(CommonMultiSelectActivity.this);

		TextView tvNum = (TextView) findViewById(R.id.tv_num);

		adapter = new CommonMultiSelectAdapter(CommonMultiSelectActivity.this);
		adapter.addList(mDatas);
		adapter.setView(tvNum);

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(CommonMultiSelectActivity.this);
		listView.setAdapter(adapter);

		findViewById(R.id.bt_sure).setOnClickListener(
				CommonMultiSelectActivity.this);
	}

	/**
	 * Items are matched by value rather than by identity because the list and the selections
	 * arrive as separately deserialized extras. For values [a, b, c] and selections [c], only c is
	 * checked. Items with an empty value are never preselected, and nothing happens if either list
	 * is null.
	 */
	private void initData(List<CommonMultiSelectListItem> selects) {
		if (mDatas != null && selects != null) {
			int size = mDatas.size();
			int selectSize = selects.size();
			for (int i = 0; i < size; i++) {
				String value = mDatas.get(i).getValue();
				if (!TextUtils.isEmpty(value)) {
					for (int j = 0; j < selectSize; j++) {
						if (value.equals(selects.get(j).getValue())) {
							mDatas.get(i).setChecked(true);
							break;
						}
					}
				}
			}

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.clear();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ticking or unticking the select-all box overwrites every item's flag, including the ones
		// the user set by clicking rows.
		List<CommonMultiSelectListItem> list = adapter.getList();
		if (isChecked) {
			for (CommonMultiSelectListItem item : list) {
				item.setChecked(true);
			}
		} else {
			for (CommonMultiSelectListItem item : list) {
				item.setChecked(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		hideSoftKeyboard(v);

		switch (v.getId()) {
		case R.id.bt_sure:
			clickSure();
			break;
		}
	}

	private void clickSure() {
		// Checked items keep the adapter's order; if none are checked, an empty list is still
		// returned with RESULT_OK.
		ArrayList<CommonMultiSelectListItem> selctes = new ArrayList<CommonMultiSelectListItem>();
		for (CommonMultiSelectListItem item : adapter.getList()) {
			if (item.isChecked()) {
				selctes.add(item);
			}
		}
		Intent intent = new Intent();
		intent.putExtra(EXTRA_SELECT_ITEM_DATA, selctes);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		CommonMultiSelectListItem item = (CommonMultiSelectListItem) adapterView
				.getItemAtPosition(i);
		
		// 设置反向选择
		item.setChecked(!item.isChecked());
		
		adapter.notifyDataSetChanged();
	}

}
