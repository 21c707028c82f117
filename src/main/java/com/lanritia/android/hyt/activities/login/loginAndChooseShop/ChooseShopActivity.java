/*
 * Shows the shops the logged-in user can switch to, filters them live from a search box, and posts
 * the tapped shop through ChooseShopControl. onCreate copies the shop list from LoginInfoUtil into
 * shopList, drops the currently logged-in shop from it, and fills the adapter with the rest. Every
 * search rebuilds the adapter contents from shopList, which stays the unfiltered source. Each
 * keystroke reaches clickSearch through afterTextChanged, while onSearch filters on text with
 * spaces removed. Back navigation only finishes the screen once LoginInfoUtil reports a successful
 * login.
 */
package com.lanritia.android.hyt.activities.login.loginAndChooseShop;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.login.adapters.ChooseShopAdapter;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.postControl.ChooseShopControl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择登录门店
 */
public class ChooseShopActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextWatcher, SearchListener {
	/**
	 * The full set of selectable shops, built once in onCreate; searches filter it into new lists
	 * and never change it.
	 */
	private List<Shop> shopList;
	private ChooseShopAdapter adapter;
	private ListView listView; // 已登录门店列表
	private ChooseShopControl chooseShopControl;
	private LoginInfoUtil loginInfo; // 登录共享参数工具
	private SearchViewType_1 searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_shop_activity);
		this.setLeftButtonVisibility(View.VISIBLE);
		// The "from" extra is true when LoginActivity opens this screen after a fresh login, which
		// picks the first label; without the extra it defaults to false and the change-shop label
		// is used.
		super.setTopLabel(getIntent().getBooleanExtra("from", false) ? R.string.ChooseShop_TOP_LABEL_For
				: R.string.ChooseShop_TOP_LABEL_For_Change);
		loginInfo = LoginInfoUtil.getIntance(this);
		chooseShopControl = new ChooseShopControl(this);
		searchView = (SearchViewType_1) findViewById(R.id.chooseshop_searchViewType1);
		searchView.setSearchHintText("门店名称或门店编号");
		// With this watcher, every keystroke re-filters the list through afterTextChanged and
		// clickSearch.
		searchView.getEditText().addTextChangedListener(this);
		tvMsg = (TextView) findViewById(R.id.tv_mymsg);
		// When the user has no shops, only a message is shown and adapter and listView stay null,
		// which is why both search methods return early on a null adapter.
		if (loginInfo.isLoginUserShopListEmpty()) {// 门店列表为空
			makeText(getString(R.string.ChooseShop_MSG_HAS_NO_SHOPS));
		} else {
			// On a fresh instance shopList is null, so the shops are copied into a new ArrayList
			// that this screen can remove from without altering the list it was copied from.
			if (shopList == null) {
				shopList = new ArrayList<Shop>();
				// 从数据源获取门店列表
				shopList.addAll(loginInfo.getLoginUserShopList());
			}
			String LoginShopCode = loginInfo.getLoginShopCode();
			String LoginShopName = loginInfo.getLoginShopName();
			TextView tvTcd = (TextView) findViewById(R.id.tv_tcd);
			// The header and its divider are hidden only when both code and name are empty; if
			// just one is set, the header still shows with the other part blank.
			if (TextUtils.isEmpty(LoginShopCode)
					&& TextUtils.isEmpty(LoginShopName)) {
				tvTcd.setVisibility(View.GONE);
				findViewById(R.id.divider).setVisibility(View.GONE);
			} else {
				String htmlBeforeFlag = "<font color=#000000>已登录门店：</font>";
				String htmlMiddleFlag = "<font color=#FE7522>" + LoginShopCode ;
				String htmlAfterFlag = "</font><font color=#96989F>&nbsp;&nbsp;&nbsp;&nbsp;"+ LoginShopName + "</font>";
				// The header joins three fragments: for code S01 and name Main it shows the label
				// in black, S01 in orange, then four non-breaking spaces and Main in grey.
				htmlMiddleFlag = htmlBeforeFlag + htmlMiddleFlag + htmlAfterFlag;
				tvTcd.setText(Html.fromHtml(htmlMiddleFlag));
				tvTcd.setVisibility(View.VISIBLE);
				findViewById(R.id.divider).setVisibility(View.VISIBLE);
			}
			// 已经登录，再回来选择门店时移除当前已经登录的门店
			if (!TextUtils.isEmpty(LoginShopCode)) {
				// Only the first shop whose code matches the logged-in code is removed; breaking
				// right after the remove also avoids skipping the element that shifts into index
				// i.
				for (int i = 0; i < shopList.size(); i++) {
					Shop shop = shopList.get(i);
					if (LoginShopCode.equals(shop.getShopCode())) {
						shopList.remove(shop);
						break;
					}
				}
			}
			adapter = new ChooseShopAdapter(this);
			adapter.addShops(shopList);
			listView = (ListView) findViewById(R.id.listview);
			listView.setOnItemClickListener(this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Before a login has succeeded, leaving this screen is refused and dialog id -1 is
		// requested instead.
		if (loginInfo.isLoginSuccessed()) {		// 已登录
			finish();
		} else {// 未登录,显示提示框
			showDialog(-1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Case-sensitive substring match on code or name, which requires both to be non-null on every
	 * shop. An empty searchText matches every shop, so clearing the box restores the full list.
	 */
	protected List<Shop> findShopList(String searchText) {
		List<Shop> shopList = new ArrayList<Shop>();
		for (Shop shop : this.shopList) {
			if (shop.getShopCode().contains(searchText) || shop.getShopName().contains(searchText)) {
				shopList.add(shop);
			}
		}
		return shopList;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		// The keyboard is hidden first. Without a connection only the network message appears and
		// nothing is posted.
		hideSoftKeyboard(view);
		if (ConnectionUtil.haveConnection(getApplicationContext())) {
			// getItemAtPosition reads from the adapter, so position refers to the filtered list
			// currently shown, not to shopList.
			Shop theShop = (Shop) adapterView.getItemAtPosition(position);
			BaseReq request = new BaseReq();
			// The request carries the shop's code as the login terminal code plus that shop's
			// account id, and ChooseShopControl posts it.
			request.setLoginTcd(theShop.getShopCode());
			request.setAccountId(theShop.getLoginAccountId());
			// 提交所选门店
			if (chooseShopControl != null) {
				chooseShopControl.doPost(request);
			}
		} else {
			makeText(getResources().getString(R.string.check_network));
		}
	}

	/**
	 * 搜索
	 */
	protected void clickSearch() {
		// 门店列表为空时未创建列表
		if (adapter == null) {
			return;
		}
		// Uses the raw text, spaces included, unlike onSearch.
		String content = this.searchView.getEditText().getText().toString();
		List<Shop> list = findShopList(content);
		// findShopList never returns null, so only the empty case matters: an empty result hides
		// the list and shows tvMsg.
		listView.setVisibility(list != null && !list.isEmpty() ? View.VISIBLE
				: View.GONE);
		tvMsg.setVisibility(list == null || list.isEmpty() ? View.VISIBLE
				: View.GONE);
		// Clearing before adding leaves the adapter holding only the current result rather than
		// appending it to the previous one.
		adapter.clearShops();
		adapter.addShops(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		clickSearch();
	}

	@Override
	public void onSearch(String info) {
		// 门店列表为空时未创建列表
		if (adapter == null) {
			return;
		}
		// Trimming and removing every space lets input such as " S 01" match code S01.
		String content = this.searchView.getEditText().getText().toString().trim().replace(" ", "");
		List<Shop> list = findShopList(content);
		listView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
		tvMsg.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.clearShops();
		adapter.addShops(list);
		adapter.notifyDataSetChanged();
	}
}
