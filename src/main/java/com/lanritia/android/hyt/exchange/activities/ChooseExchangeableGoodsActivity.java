package com.lanritia.android.hyt.exchange.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.exchange.beans.ExchangeCategoryBean;
import com.lanritia.android.hyt.exchange.beans.ExchangeCategoryResBean;
import com.lanritia.android.hyt.exchange.beans.ExchangeProductResBean;
import com.lanritia.android.hyt.global.ResultCallback;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 直接兑换 (from the member detail menu): exchangeable goods by category tab or by name search,
 * with the past search keywords shown while the search box has focus. Picking a product puts it in
 * the shared ExchangeCart and opens ExchangedGoodsActivity (address and submit).
 */
public class ChooseExchangeableGoodsActivity extends BaseFragmentActivity implements RequestHandler, ResultCallback {

	private static final String HISTORY_KEY = "search_history";

	private SearchViewType_1 searchView;
	private LinearLayout categoryLayout;
	private GoodsFragment goodsFragment;
	private HistoryGoodsFragment historyFragment;
	private List<ExchangeCategoryBean> categories = new ArrayList<ExchangeCategoryBean>();

	/**
	 * Starts a new exchange for the member: the cart keeps the member's phone as its good code (as
	 * ExchangeCaptureActivity does), the customer id as its serial number and the member's points.
	 */
	public static void startWithPoints(Activity activity, String phone, long customerId, long points) {
		ExchangeCart cart = ExchangeCart.getInstance();
		cart.setGoodCode(phone);
		cart.setSerialNumber(String.valueOf(customerId));
		cart.setExchangeNum((int) points);
		cart.setGoodsList(new ArrayList<ExchangeProductResBean>());
		activity.startActivity(new Intent(activity, ChooseExchangeableGoodsActivity.class));
	}

	/** Back to the goods list of the running exchange, closing the screens above it. */
	public static void startClearTop(Activity activity) {
		Intent intent = new Intent(activity, ChooseExchangeableGoodsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_exchangeable_goods);
		setTopLabel("选择兑换产品");
		setLeftButtonVisibility(View.VISIBLE);
		categoryLayout = (LinearLayout) findViewById(R.id.categoryLayout);
		searchView = (SearchViewType_1) findViewById(R.id.searchView);
		searchView.setSearchHintText("请输入产品名称");
		searchView.setSearchListener(new SearchListener() {
			@Override
			public void onSearch(String param) {
				search(param);
			}
		});
		searchView.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showHistory();
				}
			}
		});
		requestCategories();
	}

	@Override
	public void doClickLeftBtn() {
		finish();
	}

	private void requestCategories() {
		RequestTask task = new RequestTask(this, this);
		BaseRequest request = new BaseRequest();
		request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.getAllCategoryUrl));
		task.execute(request);
		task.showProgressDialog(R.string.doing_req_message, false);
	}

	@Override
	public BaseResponse doRequest(BaseRequest request) {
		return RequestService.getInstance(this).postRequest(request, ExchangeCategoryResBean.class);
	}

	@Override
	public void handleResponse(BaseResponse response) {
		if (response == null) {
			return;
		}
		if (!"100".equals(response.getCode())) {
			makeText(response.getDesc());
			return;
		}
		ExchangeCategoryResBean res = (ExchangeCategoryResBean) response.getResponse();
		categories = res == null || res.getCategories() == null ? new ArrayList<ExchangeCategoryBean>() : res.getCategories();
		categoryLayout.removeAllViews();
		for (int i = 0; i < categories.size(); i++) {
			final int index = i;
			TextView tab = new TextView(this);
			tab.setText(categories.get(i).getName());
			tab.setPadding(30, 20, 30, 20);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCategory(index);
				}
			});
			categoryLayout.addView(tab);
		}
		if (!categories.isEmpty()) {
			showCategory(0);
		}
	}

	private void showCategory(int index) {
		for (int i = 0; i < categoryLayout.getChildCount(); i++) {
			categoryLayout.getChildAt(i).setSelected(i == index);
		}
		ExchangeCategoryBean category = categories.get(index);
		goodsFragment = new GoodsFragment();
		goodsFragment.setCategoryAndThemeId(category.getCategoryId(), category.getThemeId());
		goodsFragment.setListener(this);
		showFragment(goodsFragment);
	}

	private void showHistory() {
		if (historyFragment == null) {
			historyFragment = new HistoryGoodsFragment();
			historyFragment.setSearchView(searchView);
		}
		showFragment(historyFragment);
	}

	/** Keeps the keyword in the search history, then lists the goods whose name matches. */
	private void search(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			makeText("请输入产品名称");
			return;
		}
		searchView.getEditText().setText(keyword);
		saveHistory(keyword);
		searchView.getEditText().clearFocus();
		goodsFragment = new GoodsFragment();
		goodsFragment.setListener(this);
		showFragment(goodsFragment);
		getSupportFragmentManager().executePendingTransactions();
		goodsFragment.searchGoods(keyword, 0);
	}

	private void saveHistory(String keyword) {
		LinkedHashSet<String> words = new LinkedHashSet<String>();
		words.add(keyword);
		String saved = StorageUtils.getSecureString(HISTORY_KEY, this);
		if (!TextUtils.isEmpty(saved)) {
			for (String word : saved.split(",")) {
				words.add(word);
			}
		}
		StorageUtils.putSecureString(HISTORY_KEY, TextUtils.join(",", words), this);
	}

	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.goodsContainer, fragment).commitAllowingStateLoss();
	}

	/** A product was picked in GoodsFragment; the cart holds it. */
	@Override
	public void onResult(Object object) {
		ExchangedGoodsActivity.start(this);
	}
}
