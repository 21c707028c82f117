/*
 * Multi-choice picker for trade types, drawn from the "tran_type" group of LabelValueDataManager,
 * that hands the ticked CommonLabelValueItem entries back to the caller under "results". onCreate
 * ticks items whose value matches the incoming extra, then binds the full list. clickSearch,
 * triggered by any text edit, the search button or the clear icon, refills the adapter with items
 * whose label contains the keyword. The select-all box and row taps change tick flags on the item
 * objects, and clickSure reads those flags from whatever the adapter currently shows.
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

public class ChooseTradeTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher
{

	private ChooseTradeTypeAdapter adapter;

	private ListView listView;

	private CheckBox cbAll = null;

	private EditText etKw;

	private ImageView ibClear;

	private TextView tvMsg = null;

	/**
	 * Full list for the group; findTradeList filters it, and the filtered lists share its item
	 * objects.
	 */
	private List<CommonLabelValueItem> types;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_shop_type_activity);

		this.setTopLabel(R.string.deal_type);
		setLeftButtonVisibility(View.VISIBLE);
		tvMsg = (TextView) findViewById(R.id.tv_mymsg);
		cbAll = (CheckBox) findViewById(R.id.choose_all);
		cbAll.setOnCheckedChangeListener(this);

		etKw = (EditText) findViewById(R.id.edt_kw_shop);
		etKw.addTextChangedListener(this);
		etKw.setHint(R.string.trans_type);

		
		this.ibClear = (ImageView) this.findViewById(R.id.ib_clear);
		this.ibClear.setOnClickListener(this);
		types = LabelValueDataManager.getInstance(this).findByGroup("tran_type");

		// The caller's earlier choice; its items are matched to types by value below.
		List<CommonLabelValueItem> results = (List<CommonLabelValueItem>) getIntent().getSerializableExtra("results");
		if (results != null && types != null)
		{
			for (CommonLabelValueItem item : results)
			{
				for (CommonLabelValueItem terminalItem : types)
				{
					if (item.getValue().equals(terminalItem.getValue()))
					{
						terminalItem.setChecked(true);
					}
				}
			}
		}

		adapter = new ChooseTradeTypeAdapter(this);
		TextView tv_num = (TextView) findViewById(R.id.tv_num);
		adapter.setView(tv_num);
		adapter.addList(types);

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
		// Affects only the items now in the adapter, so a keyword-narrowed list limits which types
		// are ticked or cleared.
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
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void doClickLeftBtn()
	{
		// Closes without setting a result in this method; onBackPressed calls this, so back and
		// the left button end the screen the same way.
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
		hideSoftKeyboard(v);
		if (v.getId() == R.id.bt_sure)
		{
			clickSure();
		}

		if (v.getId() == R.id.bt_search)
		{
			clickSearch();
		}
		
		if(v.getId()==R.id.ib_clear){
			// Clearing the text already triggers afterTextChanged and its search; the call below
			// searches again with the empty keyword.
			this.etKw.getText().clear();
			clickSearch();
		}

	}

	protected List<CommonLabelValueItem> findTradeList(String keyword)
	{
		List<CommonLabelValueItem> newTypes = new ArrayList<CommonLabelValueItem>();
		for (CommonLabelValueItem item : types)
		{
			// contains is case-sensitive and true for an empty keyword, so "" returns every type,
			// while "Pay" keeps a label "Mobile Pay" but not "mobile pay".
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
		List<CommonLabelValueItem> newTypes = findTradeList(keyword);

		// Unticking the box notifies onCheckedChanged, which clears every item in the adapter's
		// old list before that list is swapped below.
		if (cbAll.isChecked())
		{
			cbAll.setChecked(false);
		}

		if (newTypes.isEmpty())
		{
			listView.setVisibility(View.GONE);
			tvMsg.setText(R.string.sorry_cant_find_correspondence_trade_type);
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
		// Scans the adapter's current list only, so a keyword that hides a ticked type also drops
		// it from the result; an empty result list is still returned with RESULT_OK.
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
