/*
 * Lets the user pick a shop from those held in LoginInfoStore, showing the current shop separately
 * and leaving it out of the list. Every edit in the search field refilters the list through
 * afterTextChanged, and the search button does the same through onSearch with spaces stripped. In
 * both cases tvMsg replaces the list when nothing matches. Tapping a shop sends its code to the
 * select-terminal URL through LoginRequester, whose success path opens the tabbed home screen and
 * finishes this activity. Going back either finishes or shows a dialog, depending on whether shop
 * info exists.
 */
package com.lanritia.android.hyt.login.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.home.activities.HomeActivity;
import com.lanritia.android.hyt.login.LoginRequester;
import com.lanritia.android.hyt.login.adapters.ChooseShopAdapter;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

import java.util.ArrayList;
import java.util.List;

public class ChooseShopActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,SearchListener {


	@BindView(R.id.listview)
	ListView listView;
	@BindView(R.id.tv_tcd)
	TextView tvTcd;
	@BindView(R.id.currentShopLayout)
    RelativeLayout mCurrentShopLayout;
	@BindView(R.id.shopNameTv)
    TextView mShopNameTv;
	@BindView(R.id.choose_shop_searchViewType1)
	SearchViewType_1 searchView;

	private ChooseShopAdapter shopAdapter;


	/**
	 * Working copy of the store's shops, minus the current shop; the filters search this list, not
	 * the adapter's contents.
	 */
	private List<Shop> shops;


	private LoginInfoStore loginInfoStore;
	private LoginRequester loginCallback;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_shop_activity);
		ButterKnife.bind(this);

		setLeftButtonVisibility(View.VISIBLE);
		// The "from" extra only picks the title; without it, the switch-shop label is used.
		setTopLabel(getIntent().getBooleanExtra("from", false)?R.string.ChooseShop_TOP_LABEL_For : R.string.switch_shop);

		searchView.setSearchHintText("门店名称或门店编号");
		searchView.getEditText().addTextChangedListener(this);
        searchView.getSearchBtn().setVisibility(View.VISIBLE);
        searchView.setSearchIcon();
        searchView.setSearchListener(this);

		loginInfoStore = LoginInfoStore.getInstance(this);

		loginCallback = new LoginRequester(this);

		// Returning here leaves shops null and shopAdapter unset, so the list stays empty and
		// later filtering yields no shops.
		if (loginInfoStore.isShopListEmpty()) {
			makeText(getString(R.string.ChooseShop_MSG_HAS_NO_SHOPS));
			return;
		}

		if (shops == null) {
			shops = new ArrayList<>();
			shops.addAll(loginInfoStore.getShops());
		}


		String tcd = loginInfoStore.getShopCode();
		String shopName = loginInfoStore.getShopName();

		// The current-shop row and its divider are hidden only when both the code and the name are
		// empty.
		if (TextUtils.isEmpty(tcd) && TextUtils.isEmpty(shopName)) {
			mCurrentShopLayout.setVisibility(View.GONE);
			findViewById(R.id.divider).setVisibility(View.GONE);
		} else {
			tvTcd.setText(tcd);
			mShopNameTv.setText(shopName);
			mCurrentShopLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}

		// the current shop is not offered again in the list
		if (!TextUtils.isEmpty(tcd)) {
			for (int i = 0; i < shops.size(); i++){
				Shop shop = shops.get(i);
				// Only the first shop whose code matches is removed, and breaking right away
				// avoids continuing over a list whose indexes have just shifted.
				if (tcd.equals(shop.getShopCode())) {
					shops.remove(shop);
					break;
				}
			}
		}

		shopAdapter = new ChooseShopAdapter(ChooseShopActivity.this);
		shopAdapter.addShops(shops);

        listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(shopAdapter);

	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// With no shop info the activity does not finish; showDialog(-1) is called instead.
		if (loginInfoStore.hasShopInfo()) {
			HomeActivity.needRefresh = true;
			finish();
		} else {
			showDialog(-1);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Matching is a case-sensitive substring test on either the code or the name. An empty filter
	 * returns every shop, and "01" matches a code such as "A010". A null shops list gives an empty
	 * result.
	 */
	protected List<Shop> filterShops(String filter) {
		List<Shop> filterShops = new ArrayList<Shop>();
		if (shops != null) {
			for (Shop shop : shops) {
				if (shop.getShopCode().contains(filter)
						|| shop.getShopName().contains(filter))
					filterShops.add(shop);
			}
		}
		return filterShops;
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		hideSoftKeyboard(view);
		// Without a network, only a message is shown and no request is made.
		if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
			// The item comes from the adapter, so the position refers to the filtered list
			// currently on screen.
			Shop shop = (Shop) parent.getItemAtPosition(position);

			BaseRequest request = new BaseRequest();
			request.setUrl(ServerUrls.getInstance().buildFullUrl(
					ServerUrls.selectTerminalUrl));
			// The request body is just the shop code. loginCallback is set in onCreate before the
			// early return, so it is already assigned here.
			request.setRequest(shop.getShopCode());
			if (loginCallback != null)
				loginCallback.login(request);
		} else
			makeText(getResources().getString(R.string.checkNetwork));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}


	protected void refreshShopList() {

		// This filters on the raw text, untrimmed. Like onSearch, it also switches between the
		// list and the empty-state message.
		List<Shop> shopList = filterShops(searchView.getEditText().getText().toString());

		listView.setVisibility((shopList == null || shopList.isEmpty()) ? View.GONE : View.VISIBLE);
		tvMsg.setVisibility((shopList == null || shopList.isEmpty()) ? View.VISIBLE : View.GONE);

		if (shopAdapter != null) {
			shopAdapter.clearShops();
			shopAdapter.addShops(shopList);
			shopAdapter.notifyDataSetChanged();
		}

	}


	@Override
	public void afterTextChanged(Editable s) {
		// Runs on every edit, so the list follows the text as it is typed.
		refreshShopList();
	}

    @Override
    protected String getStatPageCode() {
        return "0102";
    }

	@Override
	public void onSearch(String s) {

		// The String argument is not used; the filter is read from the edit text. Trimming and
		// then removing every space turns " 12 34 " into "1234" before matching.
		String filter = searchView.getEditText().getText().toString().trim();

		filter = filter.replace(" ", "");

		// Before shopAdapter exists, which happens when the store has no shops, the search does
		// nothing.
		if (shopAdapter != null) {

			List<Shop> shopList = filterShops(filter);
			listView.setVisibility(shopList.isEmpty() ? View.GONE : View.VISIBLE);
			tvMsg.setVisibility(shopList.isEmpty() ? View.VISIBLE : View.GONE);

			shopAdapter.clearShops();
			shopAdapter.addShops(shopList);
			shopAdapter.notifyDataSetChanged();
		}
	}
}
