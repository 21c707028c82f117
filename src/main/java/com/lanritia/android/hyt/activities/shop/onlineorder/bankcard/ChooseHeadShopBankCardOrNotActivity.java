package com.lanritia.android.hyt.activities.shop.onlineorder.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;

/**
 * Filter of the branch bank card list: all branches, those that use the head shop's card, or
 * those with their own card. Returns the code and its label.
 */
public class ChooseHeadShopBankCardOrNotActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final String EXTRA_CHOOSE_CODE = "choose_code";
	public static final String EXTRA_CHOOSE_NAME = "choose_name";

	/** All branches. */
	public static final String CODE_TOTAL = "0";
	/** Branches that use the head shop's card. */
	public static final String CODE_USE_HEAD_SHOP = "1";
	/** Branches with their own card. */
	public static final String CODE_NOT_USE_HEAD_SHOP = "2";

	private static final String[] CODES = { CODE_TOTAL, CODE_USE_HEAD_SHOP, CODE_NOT_USE_HEAD_SHOP };

	private String[] labels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_choose_list_activity);
		setTopLabel(R.string.choose_head_shop_bankcard);
		setLeftButtonVisibility(View.VISIBLE);
		labels = new String[] { getString(R.string.bankcard_filter_all), getString(R.string.bankcard_filter_head),
				getString(R.string.bankcard_filter_own) };
		ListView list = (ListView) findViewById(R.id.choose_list);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, labels));
		String current = getIntent().getStringExtra(EXTRA_CHOOSE_CODE);
		for (int i = 0; i < CODES.length; i++) {
			if (CODES[i].equals(current)) {
				list.setItemChecked(i, true);
			}
		}
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra(EXTRA_CHOOSE_CODE, CODES[position]);
		data.putExtra(EXTRA_CHOOSE_NAME, labels[position]);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void doClickLeftBtn() {
		finish();
	}
}
