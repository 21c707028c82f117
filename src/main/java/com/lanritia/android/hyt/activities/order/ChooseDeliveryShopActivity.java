/*
 * Picks a delivery shop from the list passed in the "all" extra and returns the checked shops
 * under "results". lastClickItem remembers the last checked row, so tapping another row unchecks
 * it first and keeps the selection to one. A tap checks the row and confirms at once, but rows
 * where isOrderShop() is true first show a dialog and only confirm from its button. Each edit of
 * the search box refills the adapter with matches from the full list. The checked flags live on
 * the items, so they survive searches.
 */
package com.lanritia.android.hyt.activities.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.order.orderAdapter.ChooseDeliveryShopAdapter;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeliveryShopActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
		SearchListener {

	/**
	 * Intent key for the full shop list handed in by the caller.
	 */
	public static final String ALL = "all";

	/**
	 * Key used both for the preselected shops coming in and for the chosen shops going out.
	 */
	public static final String RESULTS = "results";

	private SearchViewType_1 searchView;
	private List<LoginTerminalItem> tmls;

	private ListView listView;
	private ChooseDeliveryShopAdapter adapter;
	private LoginInfoUtil loginInfo;

	/**
	 * The row that the next pick will uncheck.
	 */
	public  LoginTerminalItem lastClickItem = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loginInfo = LoginInfoUtil.getIntance(this);

		setContentView(R.layout.choose_shop_activity);

		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(R.string.please_select_delivery_shop);
		searchView = (SearchViewType_1) findViewById(R.id.chooseshop_searchViewType1);
		/** 搜索输入提示文本 */
		searchView.setSearchHintText(getResources().getString(
				R.string.shopname_or_shopcode));
		searchView.getEditText().addTextChangedListener(this);
		tmls = (List<LoginTerminalItem>) getIntent().getSerializableExtra(ALL);

		if (tmls != null && !tmls.isEmpty()) {
			// 已经选中的待发货的门店
			@SuppressWarnings("unchecked")
			List<LoginTerminalItem> list = (List<LoginTerminalItem>) getIntent()
					.getSerializableExtra(RESULTS);
			// If several incoming codes match, each row is checked but lastClickItem ends on the
			// last match. A later tap unchecks only that one, so the others stay checked and are
			// returned too.
			if (list != null && !list.isEmpty()) {
				for (LoginTerminalItem item : list) {
					for (LoginTerminalItem loginTerminalItem : tmls) {
						if (item.getCode().equals(loginTerminalItem.getCode())) {
							loginTerminalItem.setChecked(true);
							lastClickItem = loginTerminalItem;
						}
					}

				}
			}
			adapter = new ChooseDeliveryShopAdapter(this);
			adapter.addList(tmls);
			listView = (ListView) findViewById(R.id.listview);
			listView.setOnItemClickListener(this);
			listView.setAdapter(adapter);
		} else {
			// A missing or empty "all" list ends the activity with a message, and the adapter and
			// list view are never set up.
			makeText(getString(R.string.no_data_for_choosing));
			finish();
		}

	}

	// ---------------登陆判断---------------

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen only when the login check passes; otherwise it calls showDialog
		// with id -1 and stays open. Closing this way sets no result, so the caller gets the
		// default RESULT_CANCELED.
		if (loginInfo.isLoginSuccessed()) {
			finish();
		} else {
			showDialog(-1);
		}
	}

	// --------------结束---------------

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tmls != null) {
			tmls.clear();
			tmls = null;
		}
	}

	/**
	 * Plain substring match on code (getCode) or name (getName), case-sensitive. An empty keyword
	 * matches every shop, and a null code or name throws.
	 */
	protected List<LoginTerminalItem> findShopList(String keyword) {
		List<LoginTerminalItem> list = new ArrayList<LoginTerminalItem>();
		for (LoginTerminalItem item : tmls) {
			if (item.getCode().contains(keyword)
					|| item.getName().contains(keyword)) {
				list.add(item);
			}
		}
		// No match only shows the tv_mymsg text; the list view stays visible, just empty.
		TextView tvSerchNull = (TextView) findViewById(R.id.tv_mymsg);
		if (list.size() == 0) {
			tvSerchNull.setVisibility(View.VISIBLE);
			tvSerchNull.setText(getResources().getString(
					R.string.meiyousousuodaoxiangguanxinxi));
		} else {
			tvSerchNull.setVisibility(View.GONE);
		}
		return list;
	}

	/**
	 * Searches the raw box text, while onSearch removes spaces first, so "a b" finds different
	 * shops through the two paths.
	 */
	protected void clickSearch() {
		String content = searchView.getEditText().getText().toString();
		List<LoginTerminalItem> list = findShopList(content);
		adapter.clear();
		adapter.addList(list);
		adapter.notifyDataSetChanged();
	}

	protected void clickSure() {
		// Only rows in the current filtered list are scanned, so a preselected shop hidden by the
		// search text is left out of the result.
		List<LoginTerminalItem> list = adapter.getList();
		ArrayList<LoginTerminalItem> results = new ArrayList<LoginTerminalItem>();
		for (LoginTerminalItem item : list) {
			if (item.isChecked()) {
				results.add(item);
			}
		}

		Intent intent = new Intent();
		intent.putExtra(RESULTS, results);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		final LoginTerminalItem item = (LoginTerminalItem) adapterView
				.getItemAtPosition(position);
		
		 // The positive button is labelled cancel and has no listener, so it only closes the
		 // dialog. The negative button, labelled confirm, applies the pick and returns.
		 if(item.isOrderShop()){
			 new AlertDialog.Builder(this)
				.setTitle(" "+getResources().getString(R.string.tips))
				.setMessage(getResources().getString(R.string.cimendianyishezhiweidingdanmendian))
				.setPositiveButton(getResources().getString(R.string.btn_cancel), null)
				.setNegativeButton(getResources().getString(R.string.btn_confirm),
						new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int whichButton) {   
					            	if(lastClickItem != null){
										lastClickItem.setChecked(false);
									}
								item.setChecked(true);
								lastClickItem = item;
								adapter.notifyDataSetChanged();
								clickSure();
								}
				}).create().show();
		 }else{
		    	// Same steps as the dialog's confirm path: uncheck the previous pick, check this
		    	// row, refresh, then return through clickSure, which finishes the activity.
		    	if(lastClickItem != null){
					lastClickItem.setChecked(false);
				}
				item.setChecked(true);
				lastClickItem = item;
				adapter.notifyDataSetChanged();
				clickSure();
		    }
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Searches on every change of the box text, using the raw text with its spaces.
		clickSearch();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onSearch(String text) {
		// trim() and then removing every space turns " a b " into "ab" before matching.
		String keyword = text.trim().replace(" ", "");
		adapter.clear();
		adapter.addList(findShopList(keyword));
		adapter.notifyDataSetChanged();

	}

}
