/*
 * Brand picker: lists the cached "clerk_brand" items, pre-checks those whose value matches an item
 * passed in the "brands" extra, lets the user toggle items by tapping, and on bt_sure returns the
 * checked ones as "brandResults" with RESULT_OK.
 */
package com.lanritia.android.hyt.activities.usermanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.usermanage.adapter.UserBrandAdapter;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.LabelValueDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户品牌选择
 */
public class UserBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private UserBrandAdapter userBrandAdapter;
	
	private ListView listView;
	
	/**
	 * Brands already chosen by the caller; null if the extra is absent.
	 */
	private ArrayList<CommonLabelValueItem> sList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_brand_activity);
		this.setTopLabel(R.string.user_brand);
		this.setLeftButtonVisibility(View.VISIBLE);
		userBrandAdapter =  new UserBrandAdapter(this);
		listView =  (ListView) findViewById(R.id.brand_list);
		listView.setOnItemClickListener(this);
		listView.setAdapter(userBrandAdapter);
		findViewById(R.id.bt_sure).setOnClickListener(this);
		sList = (ArrayList<CommonLabelValueItem>) this.getIntent()
				.getSerializableExtra("brands");
		
      //第一次进来的时候，取出缓存中的品牌数据，并和上一个页面传递过来的品牌数据作比较，让上个页面传递过来的品牌数据变为选中状态
		List<CommonLabelValueItem> brand_ItemList = LabelValueDataManager.getInstance(this)
				.findByGroup("clerk_brand");
		// Matches by value, not by object: cached values 1, 2, 3 with passed value 2 check only
		// item 2. Unmatched items keep their existing checked state.
		if (brand_ItemList != null && sList != null
				&& !sList.isEmpty()) {
			Iterator<CommonLabelValueItem> it = brand_ItemList.iterator();
			for (; it.hasNext();) {
				CommonLabelValueItem item = it.next();
				Iterator<CommonLabelValueItem> sit = sList.iterator();
				for (; sit.hasNext();) {
					CommonLabelValueItem s_item = sit.next();
					if (s_item.getValue().equals(item.getValue())) {
						item.setChecked(true);
					}
				}
			}
		}
		// With no cached brands the list stays empty and bt_sure returns an empty result.
		if (brand_ItemList != null) {
			userBrandAdapter.clear();
			userBrandAdapter.addList(brand_ItemList);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_sure:// 完成
			// Collects checked items in list order; an empty selection is still returned with
			// RESULT_OK.
			ArrayList<CommonLabelValueItem> results = new ArrayList<CommonLabelValueItem>();
			for (CommonLabelValueItem item : userBrandAdapter.getList()) {
				if (item.isChecked()) {
					results.add(item);
				}
			}
			Intent intent = new Intent();
			intent.putExtra("brandResults", results);
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CommonLabelValueItem item = (CommonLabelValueItem) parent
				.getItemAtPosition(position);
		// Toggles the item in place; notifyDataSetChanged redraws so its checked state shows.
		item.setChecked(!item.isChecked());
		userBrandAdapter.notifyDataSetChanged();
	}
}
