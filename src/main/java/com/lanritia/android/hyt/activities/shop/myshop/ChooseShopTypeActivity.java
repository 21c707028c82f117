/*
 * Multi-choice picker for shop types, read from LabelValueDataManager under the "tcd_type" group
 * and returned to the caller as CommonLabelValueItem entries. Items whose value appears in the
 * incoming "results" extra start ticked. The label filter in clickSearch runs on every edit, on
 * the search button and on the clear icon, and swaps the adapter's contents for the matching
 * subset. A select-all box ticks or clears the shown items. clickSure returns the ticked items of
 * the adapter's current list with RESULT_OK, so ticked types hidden by the keyword are left out.
 */
package com.lanritia.android.hyt.activities.shop.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.LabelValueDataManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseShopTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher
{

	private ChooseShopTypeAdapter adapter;

	private ListView listView;

	private CheckBox cbAll = null;

	private EditText etKw;

	private ImageView ibClear;
	
	private TextView tvMsg = null;

	private List<CommonLabelValueItem> types;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_shop_type_activity);

		this.setTopLabel(R.string.branch_type);
		setLeftButtonVisibility(View.VISIBLE);
		tvMsg = (TextView) findViewById(R.id.tv_mymsg);
		cbAll = (CheckBox) findViewById(R.id.choose_all);
		cbAll.setOnCheckedChangeListener(this);

		etKw = (EditText) findViewById(R.id.edt_kw_shop);
		etKw.addTextChangedListener(this);
		etKw.setHint(R.string.shop_type);

		this.ibClear = (ImageView) this.findViewById(R.id.ib_clear);
		this.ibClear.setOnClickListener(this);

		// All later filtering reads from this list, and the filtered lists hold its item objects.
		types = LabelValueDataManager.getInstance(this).findByGroup("tcd_type");

		List<CommonLabelValueItem> results = (List<CommonLabelValueItem>) getIntent().getSerializableExtra("results");
		if (results != null && types != null)
		{
			for (CommonLabelValueItem item : results)
			{
				for (CommonLabelValueItem terminalItem : types)
				{
					// Matched by value, not label, so a previous choice is recognised even though
					// the incoming items are different objects.
					if (item.getValue().equals(terminalItem.getValue()))
					{
						terminalItem.setChecked(true);
					}
				}
			}
		}

		adapter = new ChooseShopTypeAdapter(this);
		adapter.addList(types);

		TextView tv_num = (TextView) findViewById(R.id.tv_num);
		adapter.setView(tv_num);

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		findViewById(R.id.bt_sure).setOnClickListener(this);
		findViewById(R.id.bt_search).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only the items currently in the adapter are changed, so after a search the box ticks or
		// clears just the matching types.
		List<CommonLabelValueItem> adapterList = adapter.getList();
		if (isChecked)
		{
			for (CommonLabelValueItem item : adapterList)
			{
				item.setChecked(true);
			}
		}
		else
		{
			for (CommonLabelValueItem item : adapterList)
			{
				item.setChecked(false);
			}
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void doClickLeftBtn()
	{
		// Ends the screen without calling setResult in this method; onBackPressed routes through
		// here, so the back key and the left button behave the same.
		super.doClickLeftBtn();
		finish();
	}

	@Override
	public void onBackPressed()
	{
		doClickLeftBtn();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// The keyboard is hidden for every click, and the three id checks are independent ifs;
		// this activity is accepted as a click listener through BaseActivity.
		hideSoftKeyboard(v);
		if (v.getId() == R.id.bt_sure)
		{
			clickSure();
		}

		if (v.getId() == R.id.bt_search)
		{
			// The search button filters even with an empty keyword, which restores every type.
			clickSearch();
		}
		
		if(v.getId()==R.id.ib_clear){
			this.etKw.getText().clear();
			clickSearch();
		}

	}

	protected List<CommonLabelValueItem> findShopTypeList(String keyword)
	{
		List<CommonLabelValueItem> newTypes = new ArrayList<CommonLabelValueItem>();
		for (CommonLabelValueItem item : types)
		{
			// Case-sensitive label match; keyword "" keeps every item.
			if (item.getLabel().contains(keyword))
			{
				newTypes.add(item);
			}
		}

		return newTypes;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CommonLabelValueItem item = (CommonLabelValueItem) parent.getItemAtPosition(position);
		item.setChecked(!item.isChecked());
		adapter.notifyDataSetChanged();
	}

	protected void clickSearch()
	{
		String keyword = this.etKw.getText().toString();
		List<CommonLabelValueItem> newTypes = findShopTypeList(keyword);

		// setChecked(false) fires onCheckedChanged, which clears the ticks on every item still
		// shown before the adapter is refilled, so a search made while select-all is on drops
		// those ticks.
		if (cbAll.isChecked())
		{
			cbAll.setChecked(false);
		}

		if (newTypes.isEmpty())
		{
			listView.setVisibility(View.GONE);
			tvMsg.setText(R.string.sorry_cant_find_correspondence_shop_type);
			tvMsg.setVisibility(View.VISIBLE);
		}
		else
		{
			listView.setVisibility(View.VISIBLE);
			tvMsg.setVisibility(View.GONE);
		}
		adapter.clear();
		adapter.addList(newTypes);
		adapter.notifyDataSetChanged();
	}

	private void clickSure()
	{

		ArrayList<CommonLabelValueItem> results = new ArrayList<CommonLabelValueItem>();
		List<CommonLabelValueItem> adapterList = adapter.getList();
		for (CommonLabelValueItem item : adapterList)
		{
			if (item.isChecked())
			{
				results.add(item);
			}
		}

		Intent intent = new Intent();
		intent.putExtra("results", results);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	@Override
	public void afterTextChanged(Editable s)
	{
		clickSearch();
		if (s.length() > 0)
		{
			this.ibClear.setVisibility(View.VISIBLE);
		}
		else
		{
			this.ibClear.setVisibility(View.GONE);
		}

	}

}
