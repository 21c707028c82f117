/*
 * Lets the user pick roles from the locally stored "job_type" label/value group. Roles passed in
 * under "roles" are pre-checked by matching values, list taps toggle each item's checked flag, and
 * the confirm button returns every checked item under "results" with RESULT_OK.
 */
package com.lanritia.android.hyt.activities.usermanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.usermanage.adapter.UserRoleAdapter;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.LabelValueDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:角色列表选取<br/>
 * 功能:1、选取服务<br/>
 */
public class UserRoleActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	protected final String tag = getClass().getSimpleName();
	private UserRoleAdapter adapter;
	private ListView listView;
	/**
	 * Roles passed in by the caller, used only to pre-check matching items; may be null.
	 */
	private ArrayList<CommonLabelValueItem> sList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_role_activity);
		setTopLabel(R.string.user_role);
		setLeftButtonVisibility(View.VISIBLE);
		adapter = new UserRoleAdapter(this);
		listView = (ListView) findViewById(R.id.role_list);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		findViewById(R.id.bt_sure).setOnClickListener(this);
		sList = (ArrayList<CommonLabelValueItem>) getIntent().getSerializableExtra("roles");
		// Items are compared by value, not label, and several passed roles may check the same
		// item.
		List<CommonLabelValueItem> jop_ItemList = LabelValueDataManager   
				.getInstance(this).findByGroup("job_type");

		if (sList != null && !sList.isEmpty()) {
			for (CommonLabelValueItem item : jop_ItemList) {
				for(CommonLabelValueItem s_item : sList){
					if(s_item.getValue().equals(item.getValue())){
						item.setChecked(true);
					}
				}
			}
		}

		// The list is shown only when the store returns a non-null group.
		if (jop_ItemList != null) {
			adapter.clear();
			adapter.addList(jop_ItemList);
		}
	}

	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		// Closes without setting a result, so the caller keeps its current roles.
		finish();
	};

	@Override
	public void onBackPressed() {
		doClickLeftBtn();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bt_sure) {
			clickSure();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		CommonLabelValueItem item = (CommonLabelValueItem) adapterView
				.getItemAtPosition(position);
		// 处理选中状态
		item.setChecked(!item.isChecked());
		// 通知数据发生变化
		adapter.notifyDataSetChanged();
	}

	/**
	 * 点击完成
	 */
	private void clickSure() {
		// Returns only checked items, in list order; if none are checked the list is empty and the
		// caller still gets RESULT_OK.
		ArrayList<CommonLabelValueItem> results = new ArrayList<CommonLabelValueItem>();
		for (CommonLabelValueItem item : adapter.getList()) {
			if (item.isChecked()) {
				results.add(item);
			}
		}
		Intent intent = new Intent();
		intent.putExtra("results", results);
		setResult(RESULT_OK, intent);
		finish();
	}

}
