/*
 * Single-choice shop picker that returns the tapped shop at once. It shows the account's branch
 * shops when the login is a head shop, otherwise the user's own shop list. Previously chosen shops
 * arriving in the "results" extra are pre-ticked by code. Typing or the clear icon refilters the
 * adapter by code or name through clickSearch. A row tap clears the ticks on the shown rows, ticks
 * the tapped one and calls clickSure, which returns every ticked shop in the adapter's current
 * list under "results" with RESULT_OK.
 */
package com.lanritia.android.hyt.activities.shop.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseOnlyShopActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener
{
	private ChooseOnlyShopAdapter adapter = null;

	private ListView listView = null;

	private EditText etKw = null;

	private ImageView ibClear;

	private TextView tvMsg = null;

	/**
	 * Replaced in onCreate by the list from loginInfo; it is the source that findShopList filters.
	 */
	private List<Shop> branches = new ArrayList<Shop>();
	
	private LoginInfoUtil loginInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.choose_only_shop_activity);
		loginInfo = LoginInfoUtil.getIntance(this);
		this.setTopLabel(R.string.choose_shop1);
		setLeftButtonVisibility(View.VISIBLE);

		this.ibClear = (ImageView) this.findViewById(R.id.ib_clear);
		this.ibClear.setOnClickListener(this);
		
		findViewById(R.id.bt_search).setOnClickListener(this);

		etKw = (EditText) findViewById(R.id.edt_kw_shop);
		etKw.addTextChangedListener(this);

		tvMsg = (TextView) findViewById(R.id.tv_mymsg);

		// 分支机构查询
		if (loginInfo.isLoginHeadShop())
		{
			branches = loginInfo.getLoginShopBrhs();
		}
		else
		{
			// 直属专柜查询
			branches = loginInfo.getLoginUserShopList();
		}

		//已选择的
		List<Shop> results = (List<Shop>) getIntent().getSerializableExtra("results");
		// Ticks by matching shop code, so a pre-selected shop shows as ticked.
		if (results != null && branches != null)
		{
			for (Shop item : results)
			{
				for (Shop loginTerminalItem : branches)
				{
					if (item.getShopCode().equals(loginTerminalItem.getShopCode()))
					{
						loginTerminalItem.setChecked(true);
					}
				}
			}
		}

		adapter = new ChooseOnlyShopAdapter(this);
		adapter.addList(branches);

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (loginInfo!=null && branches != null)
		{
			// The ticks set here live on the Shop objects in branches, so that list goes to
			// loginInfo when the screen is destroyed.
			loginInfo.clearLoginUserShopListChooseDate(branches);
		}

		if (adapter != null)
		{
			adapter.clear();
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.bt_sure:
				clickSure();
				break;
			case R.id.ib_clear:
				this.etKw.getText().clear();
				// Clearing the text fires afterTextChanged, which already searches; this call
				// repeats the search.
				clickSearch();
				break;
				
			case R.id.bt_search:
				hideSoftKeyboard(v);
				String content = this.etKw.getText().toString();
				if (!StringUtils.isBlank(content))
				{
					clickSearch();
				}
				break;

			default:
				break;
		}

	}

	protected void clickSearch()
	{
		String keyword = this.etKw.getText().toString();
		List<Shop> newBranches = findShopList(keyword);

		if (newBranches == null || newBranches.isEmpty())
		{
			listView.setVisibility(View.GONE);
			tvMsg.setText(R.string.no_relative_shop);
			tvMsg.setVisibility(View.VISIBLE);
		}
		else
		{
			listView.setVisibility(View.VISIBLE);
			tvMsg.setVisibility(View.GONE);
		}

		adapter.clear();
		adapter.addList(newBranches);
		adapter.notifyDataSetChanged();
	}

	protected void clickSure()
	{
		// Only the adapter's current list is scanned, so a ticked shop hidden by the keyword is
		// not returned.
		List<Shop> adapterList = adapter.getList();
		ArrayList<Shop> results = new ArrayList<Shop>();
		for (Shop item : adapterList)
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Clears ticks on the shown rows only; because clickSure scans this same list, the result
		// then holds just the tapped shop. Example: with rows A and B shown and A ticked from the
		// incoming extra, tapping B clears A, ticks B and returns [B].
		List<Shop> list = adapter.getList();
		for (Shop item : list)
		{
			item.setChecked(false);
		}
		Shop item = (Shop) parent.getItemAtPosition(position);
		// The tapped row's item was cleared in the loop above, so this toggle ticks it.
		item.setChecked(!item.isChecked());
		adapter.notifyDataSetChanged();
		clickSure();
	}

	protected List<Shop> findShopList(String keyword)
	{
		List<Shop> shopList = new ArrayList<Shop>();
		for (Shop item : branches)
		{
			// Case-sensitive match on code or name; an empty keyword keeps every shop.
			if (item.getShopCode().contains(keyword) || item.getShopName().contains(keyword))
			{
				shopList.add(item);
			}
		}

		return shopList;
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
