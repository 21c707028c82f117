/*
 * Runs keyword searches for goods against the server and shows the results in a pull-to-refresh
 * list. loadData builds the request and hands this fragment to a RequestTask as its
 * RequestHandler. doRequest posts the request, and handleResponse fills the list. Each successful
 * search with a non-empty keyword is saved through SearchHistoryManager under the shop code, which
 * is the data HistoryFragment shows. Tapping a result either returns it to the calling activity or
 * opens a detail page.
 */
package com.lanritia.android.hyt.activities.shopguide.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragment;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.activities.shopguide.adapters.BrandMerchandiseAdapter;
import com.lanritia.android.hyt.activities.shopguide.history.SearchHistoryManager;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.db.greendao.DaoMaster;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.guestororder.GuideGoodsReq;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.shoppingGuide.activities.GoodDetailActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ShopGuidePromotionActivity;
import com.lanritia.android.hyt.widget.EmptyView;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

import java.util.HashMap;
import java.util.List;

public class SeachFragment extends BaseFragment implements View.OnClickListener, PullToRefreshListView.ScrollToEdgeListener,
		PullToRefreshListView.RefreshListener, RequestHandler {
	private PullToRefreshListView listView;
	private SearchViewType_1 searchView;
	private ImageView cartIcon;
	private RelativeLayout groupLayout;
	private BrandMerchandiseAdapter adapter;
	private RequestTask requestTask;
	private String keyword;
	private SearchHistoryManager searchHistoryManager;
	private String guideId;
	// 是否显示价格;
	private boolean priceVisible = true;

	public boolean isPriceVisible() {
		return priceVisible;
	}

	/**
	 * This may be called before the view exists. The stored value is then applied in onCreateView.
	 */
	public void setPriceVisible(boolean priceVisible) {
		this.priceVisible = priceVisible;
		if (adapter != null) {
			adapter.setShowCommission(priceVisible);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the shared search box means the next visit starts with empty text.
		if (this.searchView != null)
			this.searchView.getEditText().setText("");
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_fragment_layout, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.brandlist_pullToRefreshListView);
		listView.setPullDownRefreshListener(this);
		cartIcon = (ImageView) view.findViewById(R.id.shopingCar_IamgeView);
		cartIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				H5Activity.start(SeachFragment.this.getActivity(), H5UrlUtil
						.getH5UrlWithToken("/merchant_h5/sales_data/valet_order/shopCar.html"), "", -1);
			}
		});

		groupLayout = (RelativeLayout) view.findViewById(R.id.groupLayout);
		adapter = new BrandMerchandiseAdapter(getActivity(), groupLayout);
		adapter.setShowCommission(priceVisible);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BrandMerchandiseBean bean = (BrandMerchandiseBean) parent.getItemAtPosition(position);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("name", bean.getName());
				// Appending to "" turns the numeric spu into a string for the URL parameters.
				params.put("spu", bean.getSpu() + "");
				params.put("tmsCode", bean.getTerminalCode());

				String url = H5UrlUtil.getH5UrlWithTokenAndParams("/merchant_h5/sales_data/valet_order/product_detailNew.html", params);
				
			      // While the promotion activity reports it is showing, a tap selects a product:
			      // its spu and terminal code go back as the result and the host activity
			      // finishes. Otherwise the detail page opens. The URL is built in both cases but
			      // is only used in the else branch.
			      if (ShopGuidePromotionActivity.getShowing() == true) {
						Intent intent = new Intent();
						Bundle b = new Bundle();
						b.putLong("spu", bean.getSpu());
						b.putString("terminalCode", bean.getTerminalCode());
						intent.putExtras(b);
						getActivity().setResult(Activity.RESULT_OK, intent);
						getActivity().finish();
					} else {
						GoodDetailActivity.start2(SeachFragment.this.getActivity(), url, "", -1);
					}
				
			}
		});
		EmptyView emptyView = new EmptyView(getActivity(), null);
		emptyView.setMessage("很抱歉没有查询到内容");
		listView.setEmptyView(emptyView);

		// This opens the same database and singleton manager as HistoryFragment, so searches saved
		// here appear in that list.
		SQLiteDatabase dbHelper = new DaoMaster.DevOpenHelper(getActivity(), "mama100_chat", null)
				.getReadableDatabase();
		searchHistoryManager = SearchHistoryManager.getInstance(new DaoMaster(dbHelper).newSession().getSearchHistoryDao());
		guideId = LoginInfoStore.getInstance(getActivity()).getShopCode();
		return view;
	}

	/**
	 * The keyword is stored first, so that refresh and scroll-to-edge reuse it and handleResponse
	 * can save it to history.
	 */
	public void loadData(boolean showProgress, String key) {
		this.keyword = key;
		BaseRequest request = new BaseRequest<Object>();
		request.setFunctionId(1);
		String url = ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/pushMerchandise/queryBrandMerchandiseList");
		request.setUrl(url);
		GuideGoodsReq req = new GuideGoodsReq();
		req.setName(key);
		// The category and brand ids are fixed at 0, and only the name filters the request.
		req.setCategoryId(0L);
		req.setBrandId(0L);
		request.setRequest(req);
		// A new task is created for each call. Refresh and scroll-to-edge pass false, so only
		// explicit calls can show a progress dialog.
		requestTask = new RequestTask(getActivity(), this);
		if (showProgress) {
			requestTask.setProgressDialog(R.string.doing_getdata_message, false);
		}
		requestTask.execute(request);
	}

	/**
	 * This only stores the keyword and sends no request.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setSearchView(SearchViewType_1 searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onScrollToEdge() {
		refreshing = false;
		// The page index goes up by one each time the list reaches its edge, and the same keyword
		// is loaded again.
		pageIndex++;
		loadData(false, keyword);
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		// Refresh resets the page index to the first page, which is 1.
		pageIndex = startPage;
		loadData(false, keyword);
	}

	@Override
	public BaseResponse doRequest(BaseRequest baseRequest) {
		return RequestService.getInstance(getActivity()).postRequest(baseRequest, BrandMerchandiseBean.class);
	}

	@Override
	public void handleResponse(BaseResponse response) {
		// A null response is ignored and leaves the list as it was.
		if (response == null) {
			return;
		}
		// Only code "100" replaces the list items. Any other code shows the server's description
		// as a toast.
		if ("100".equals(response.getCode())) {
			List<BrandMerchandiseBean> res = (List<BrandMerchandiseBean>) response.getResponse();
			adapter.setItems(res);
			listView.completeLoading(true);
			// History is written only after a successful search, so failed searches and empty
			// keywords are never recorded.
			if (!TextUtils.isEmpty(keyword)) {
				searchHistoryManager.saveHistory(guideId, keyword);
			}
		} else {
			showToast(response.getDesc());
		}
	}

	private final int startPage = 1;
	private boolean refreshing = true;
	private final int pageSize = 10;
	private int pageIndex = startPage;
}
