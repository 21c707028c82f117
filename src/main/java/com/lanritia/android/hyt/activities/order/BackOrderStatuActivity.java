/*
 * Shows a checklist of refund order statuses read from the local label/value store under group
 * "order_refund_status", and returns the checked ones to the caller. Statuses whose value appears
 * in the incoming "results" extra start checked. The select-all box, row taps and the confirm
 * button all change the same list field, and each change is followed by an adapter refresh. When
 * the store has no entries the activity shows a warning and finishes before any adapter is
 * created.
 */
package com.lanritia.android.hyt.activities.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.order.orderAdapter.BackOrderStatuAdapter;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.LabelValueDataManager;

import java.util.ArrayList;
import java.util.List;

public class BackOrderStatuActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	protected final String TAG = getClass().getName();

	private ListView listView;
	private BackOrderStatuAdapter adapter;
	private CheckBox checkAll;
	private List<CommonLabelValueItem> list;
	private Button bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.regpoint_state_choose_activity);
		findViewById(R.id.top).setVisibility(View.GONE);
		setLeftButtonVisibility(Button.VISIBLE);
		setTopLabel("退单状态");

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		checkAll = (CheckBox) findViewById(R.id.choose_all);
		bt = (Button) findViewById(R.id.bt_sure);
		bt.setOnClickListener(this);
		checkAll.setOnCheckedChangeListener(this);

		// getStatusValuesFromDB has already called finish() and returned null when the group is
		// empty, so the null check below skips all list setup.
		list = getStatusValuesFromDB();

		if (list != null) {
			// 已选中的退单状态
			@SuppressWarnings("unchecked")
			List<CommonLabelValueItem> tmp = (List<CommonLabelValueItem>) getIntent()
					.getSerializableExtra("results");
			// Matching is by getValue equality in a nested loop, so an incoming item whose value
			// is not in the store is ignored, and a repeated value just checks the same row again.
			if (tmp != null && !tmp.isEmpty()) {
				for (CommonLabelValueItem item : tmp) {
					for (CommonLabelValueItem commonLabelValueItem : list) {
						if (item.getValue().equals(
								commonLabelValueItem.getValue())) {
							commonLabelValueItem.setChecked(true);
						}
					}

				}
			}
			adapter = new BackOrderStatuAdapter(this);
			TextView t1 = (TextView) findViewById(R.id.tv_num);
			adapter.setTv(t1);
			adapter.setList(list);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Returns null rather than an empty list when nothing is stored, after queuing the warning
	 * toast and finish().
	 */
	private List<CommonLabelValueItem> getStatusValuesFromDB() {
		LabelValueDataManager dbm = new LabelValueDataManager(
				BackOrderStatuActivity.this);
		List<CommonLabelValueItem> keyValues = dbm
				.findByGroup("order_refund_status");

		if (keyValues == null || keyValues.isEmpty()) {
			makeText(getString(R.string.no_delivery_scope_in_db_warning));
			finish();
			return null;
		}
		return keyValues;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every row is set to the box's new state, so turning the box off also clears rows the
		// user ticked one by one.
		if (isChecked) {
			for (CommonLabelValueItem item : list) {
				item.setChecked(true);
			}
		} else {
			for (CommonLabelValueItem item : list) {
				item.setChecked(false);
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
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CommonLabelValueItem item = (CommonLabelValueItem) parent
				.getItemAtPosition(position);
		// Toggles only the tapped row and leaves the select-all box as it was.
		item.setChecked(!item.isChecked());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Collects the checked items in list order. The result key is
	 * ChooseDeliveryShopActivity.RESULTS ("results"), the same key onCreate reads, so a caller can
	 * pass the returned list back in to restore the selection. With nothing checked it still
	 * returns RESULT_OK with an empty list.
	 */
	private void clickSure() {
		ArrayList<CommonLabelValueItem> results = new ArrayList<CommonLabelValueItem>();
		for (CommonLabelValueItem item : list) {
			if (item.isChecked()) {
				results.add(item);
			}
		}

		Intent intent = new Intent();
		intent.putExtra(ChooseDeliveryShopActivity.RESULTS, results);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
