/*
 * Lets the user tick any number of branch shops from the logged-in account's branch list and hands
 * the ticked shops back to the caller. onCreate pre-ticks shops whose codes appear in the incoming
 * "results" extra, then fills the adapter. Typing, the search button and the clear icon all run
 * clickSearch, which refills the adapter with a keyword-filtered subset of branches. The tick
 * state is stored on the Shop objects, and findShopList puts those same objects into its filtered
 * lists, so ticks survive filtering. clickSure collects the ticked shops into the "results" extra
 * with RESULT_OK.
 */
package com.lanritia.android.hyt.activities.shop.myshop;

import android.app.Activity;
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
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseBranchShopActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener
{
	private ChooseBranchShopAdapter adapter = null;

	private ListView listView = null;

	private CheckBox cbAll = null;

	private EditText etKw = null;

	private ImageView ibClear;

	private TextView tvNum = null;

	private TextView tvMsg = null;

	private List<Shop> branches = null;

	private LoginInfoUtil loginInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.choose_shop_type_activity);
		loginInfo = LoginInfoUtil.getIntance(this);
		this.setTopLabel(R.string.choose_shop);
		setLeftButtonVisibility(View.VISIBLE);

		cbAll = (CheckBox) findViewById(R.id.choose_all);
		cbAll.setOnCheckedChangeListener(this);

		this.ibClear = (ImageView) this.findViewById(R.id.ib_clear);
		this.ibClear.setOnClickListener(this);
		findViewById(R.id.bt_sure).setOnClickListener(this);
		findViewById(R.id.bt_search).setOnClickListener(this);

		etKw = (EditText) findViewById(R.id.edt_kw_shop);
		etKw.addTextChangedListener(this);
		tvNum = (TextView) findViewById(R.id.tv_num);
		tvMsg = (TextView) findViewById(R.id.tv_mymsg);

		branches = loginInfo.getLoginShopBrhs();
		// Shops chosen earlier, passed under the same "results" key that activeViewForResult
		// writes and clickSure returns.
		List<Shop> results = (List<Shop>) getIntent().getSerializableExtra("results");

		// Matches by shop code rather than by object, and every branch whose code equals a chosen
		// one is ticked.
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

		adapter = new ChooseBranchShopAdapter(this);
		adapter.setView(tvNum);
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

		if (branches != null || loginInfo!=null)
		{
			// The tick flags set in this screen live on the Shop objects in branches, which is why
			// that list is passed to loginInfo here.
			loginInfo.clearLoginUserShopListChooseDate(branches);
		}

		if (adapter != null)
		{
			adapter.clear();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Acts only on the adapter's current list, so with a keyword active only the matching
		// shops are ticked or cleared; hidden shops keep their state.
		List<Shop> adapterList = adapter.getList();
		if (isChecked)
		{
			for (Shop item : adapterList)
			{
				item.setChecked(true);
			}
		}
		else
		{
			for (Shop item : adapterList)
			{
				item.setChecked(false);
			}
		}

		adapter.notifyDataSetChanged();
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
				// Clearing the text already fires afterTextChanged, which searches with the empty
				// keyword; this call runs that search a second time.
				this.etKw.getText().clear();
				clickSearch();
				break;
			case R.id.bt_search:
				hideSoftKeyboard(v);
				String content = this.etKw.getText().toString();
				// A blank keyword is skipped here, though typing still searches on every change
				// through afterTextChanged.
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

		// Unchecking cbAll fires onCheckedChanged(false), which clears the tick on every shop
		// still in the adapter (the previous result) before that list is replaced below.
		if (cbAll.isChecked())
		{
			cbAll.setChecked(false);
		}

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
		// All checked branch shops are returned, including those hidden by the current keyword.
		List<Shop> adapterList = branches != null ? branches : adapter.getList();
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
		Shop item = (Shop) parent.getItemAtPosition(position);
		// The flag is flipped on the Shop object itself, which is also held in branches, so
		// clickSure sees the change even after the row is filtered out.
		item.setChecked(!item.isChecked());
		adapter.notifyDataSetChanged();
	}

	protected List<Shop> findShopList(String keyword)
	{
		List<Shop> shopList = new ArrayList<Shop>();
		for (Shop item : branches)
		{
			// Case-sensitive substring test on code or name: keyword "12" keeps a shop coded
			// "A120" whatever its name, and an empty keyword keeps every shop, which restores the
			// full list.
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

	/**
	 * Opens this screen for a result, passing the current choice under "results"; the picked shops
	 * come back under the same key with RESULT_OK.
	 */
	public static void activeViewForResult(Activity activity, ArrayList<Shop> list, int requestCode)
	{
		Intent it = new Intent(activity, ChooseBranchShopActivity.class);
		it.putExtra("results", list);
		activity.startActivityForResult(it, requestCode);
	}

}
