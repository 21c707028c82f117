/*
 * Shows the brand options as a checkable list and returns the user's picks to the screen that
 * opened it. Rows come from the intent extra "chosenBandList" when it holds any, otherwise from
 * the "cpms_brand" label/value group. Each row is a map whose "isChecked" string is flipped in
 * place by row taps and by the select-all box, then the adapter is refreshed. On confirm the
 * select-all flag is written to storage and the adapter's list is returned with RESULT_OK.
 */
package com.lanritia.android.hyt.activities.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.adapter.QueryMemberBandAdapter;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.LabelValueDataManager;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品牌属性
 */
public class QueryMyMemberBandActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, QueryMemberBandAdapter.AllCheckChangeListener {

	/**
	 * Key for the select-all flag: it is written through StorageUtils on confirm and read back in
	 * initView.
	 */
	private final String IS_CHECK_ALL_KEY = "isCheckAll";// 用于标识全选状态是否改变
	private Button mSureButton;// 确定按钮
	private CheckBox mChooseAll;// 全选按钮
	private QueryMemberBandAdapter mAdapter;// 首次进入页面要加载数据,初始化adapter
	/**
	 * Shadows the select-all box. The choose-all handler toggles this field rather than reading
	 * the box, and this field is what gets saved on confirm.
	 */
	private boolean mCurrentCheckStatus;// true//打开,false//未打开/关闭.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_mymember_band_activity);
		initView();
	}

	/**
	 * 首次加载数据
	 * 
	 * @return ArrayList<HashMap<String,String> >
	 */
	private ArrayList<HashMap<String, String>> initData() {
		// Every fresh row starts unchecked. Its keys are "isChecked" (the strings "true"/"false"),
		// "label" and "value", which the click handlers edit.
		ArrayList<HashMap<String, String>> bandAttrList = new ArrayList<HashMap<String, String>>();
		List<CommonLabelValueItem> items = LabelValueDataManager.getInstance(
				this).findByGroup("cpms_brand");
		HashMap<String, String> map = null;
		StringBuilder builder = new StringBuilder();
		for (CommonLabelValueItem item : items) {
			map = new HashMap<String, String>();
			map.put("isChecked", "false");
			map.put("label", item.getLabel());
			map.put("value", item.getValue());
			bandAttrList.add(map);
			builder.append(item.getLabel() + ":" + item.getValue() + " \n ");
		}
		LogUtil2.logInfo("QueryMyMemberBandActivity", "" + builder.toString());
		return bandAttrList;
	}

	/**
	 * 初始化
	 */
	@SuppressWarnings("unchecked")
	private void initView() {
		setTopLabel(getResources().getString(R.string.huiyuanpinpaishuxing));
		setLeftButtonVisibility(View.VISIBLE);
		ListView listView = (ListView) this.findViewById(R.id.listview);
		mAdapter = new QueryMemberBandAdapter(this, this);
		listView.setAdapter(mAdapter);
		// 从上一个页面传递过来的数据,已经选中的项
		Intent intent = this.getIntent();
		// A non-empty passed-in list wins, so earlier selections survive a reopen. A null or empty
		// list falls back to initData.
		ArrayList<HashMap<String, String>> chosenAttrList = (ArrayList<HashMap<String, String>>) intent
				.getSerializableExtra("chosenBandList");
		// 与listview绑定
		if (null != chosenAttrList && !chosenAttrList.isEmpty()) {
			mAdapter.addList(chosenAttrList);
		} else {
			// 页面首次进入时加载数据
			ArrayList<HashMap<String, String>> bandAttrList = initData();
			mAdapter.addList(bandAttrList);
		}
		listView.setOnItemClickListener(this);
		// "全选"
		mChooseAll = (CheckBox) this.findViewById(R.id.choose_all);
		mChooseAll.setOnClickListener(this);
		// 获取"全选"的当前ischeck状态
		mCurrentCheckStatus = StorageUtils.getBoolean(IS_CHECK_ALL_KEY, this);
		mChooseAll.setChecked(mCurrentCheckStatus);
		// 确定
		mSureButton = (Button) this.findViewById(R.id.bt_sure);
		mSureButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 点击"确定"
		case R.id.bt_sure:
			// 回写数据
			// 把全选状态记录在sharedPreference
			StorageUtils.setBooleanShareValue(this, IS_CHECK_ALL_KEY,
					this.mCurrentCheckStatus);
			// 将当前选中的数据传递回前一个页面
			ArrayList<HashMap<String, String>> chosenAttr = mAdapter.getData();
			Intent intent = new Intent();
			// The result goes under "band", while the input was read from "chosenBandList".
			intent.putExtra("band", chosenAttr);
			setResult(RESULT_OK, intent);
			this.finish();
			break;
		// 点击"全选"
		case R.id.choose_all:
			ArrayList<HashMap<String, String>> list = mAdapter.getData();
			// With no rows the flag is not flipped and no row changes.
			if (null == list || list.isEmpty()) {
				break;
			}
			// Example: flag false, then a tap makes it true and sets every row's isChecked to
			// "true". A second tap sets them all back to "false".
			mCurrentCheckStatus = !mCurrentCheckStatus;
			// 设置当前选中状态
			if (mCurrentCheckStatus) {
				for (HashMap<String, String> map : list) {
					map.put("isChecked", "true");
				}
			} else {
				for (HashMap<String, String> map : list) {
					map.put("isChecked", "false");
				}
			}
			// 然后刷新adapter
			mAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * listview 点击每一项
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HashMap<String, String> itemData = (HashMap<String, String>) parent
				.getItemAtPosition(position);
		// Only the exact strings "true" and "false" flip. Any other value, such as null, is left
		// as is, though the list is still refreshed.
		if ("true".equals(itemData.get("isChecked"))) {
			itemData.put("isChecked", "false");
		} else if ("false".equals(itemData.get("isChecked"))) {
			itemData.put("isChecked", "true");
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 当listview item全部被选择时,改变全选的status为true
	 */
	@Override
	public void setAllCheckOn() {
		// Reached through the AllCheckChangeListener handed to the adapter in initView. Keeping
		// the field in step means confirm saves the state the box shows.
		mChooseAll.setChecked(true);
		mCurrentCheckStatus = true;
	}

	/**
	 * 设置全选为slectedoff状态
	 */
	@Override
	public void setAllCheckOff() {
		mChooseAll.setChecked(false);
		mCurrentCheckStatus = false;
	}
}
