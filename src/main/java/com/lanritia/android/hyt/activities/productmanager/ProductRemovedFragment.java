/*
 * Shows one category's products of request type "0" as a pull-to-refresh list, counted as removed
 * products, fetched ten at a time. Pull-down (onRefresh) and upDateProductList reset to page 1 and
 * replace the rows, while scroll-to-bottom (onLoad) asks for the next page and appends. Each
 * request goes through an HttpReqTask, which calls doRequest to reach SkuProvider and then
 * handleResponse, which fills valueList and updates the owning activity's counts and flags.
 * valueList is the same list object the adapter shows, so it is changed in place rather than
 * replaced.
 */
package com.lanritia.android.hyt.activities.productmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.productmanager.adapter.ProductOnSellOrRemoveAdapter;
import com.lanritia.android.hyt.activities.productmanager.bean.MerchandiseCategoryItem;
import com.lanritia.android.hyt.activities.productmanager.bean.ProductBean;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.sku.SkuListBean;
import com.lanritia.android.hyt.businesslayer.provider.SkuProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.sku.SkuListReq;
import com.lanritia.android.hyt.domain.sku.SkuListRes;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ProductRemovedFragment extends Fragment implements HttpReqTaskLister,
		PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener,
		AdapterView.OnItemClickListener {

	private ProductOnSellOrRemoveActivity activity;
	private PullToRefreshListView mRefreshListView;
	private HttpReqTask task;
	private ProductOnSellOrRemoveAdapter adapter;
	private SkuListRes skuListRes;
	private static final String pageSize = "10";
	/**
	 * Last page requested: set to 1 on every refresh, raised by one per load-more and lowered
	 * again when that load fails.
	 */
	private int pageNo = 1;
	/**
	 * Tells the response handler whether to replace or append rows, and whether a failure should
	 * roll pageNo back.
	 */
	private boolean isOnRefresh = false;
	/**
	 * Handed to the adapter once in onCreateView; kept across view recreation, so rows already
	 * loaded can be reused.
	 */
	private final List<SkuListBean> valueList = new ArrayList<SkuListBean>();
	private MerchandiseCategoryItem productCategory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.product_removed_fragment, container, false);
		// The category is required: every request reads getCategoryValue() from it, using the
		// argument key exactly as spelled here.
		productCategory = (MerchandiseCategoryItem) getArguments().getSerializable("ProductCategpry");
		this.mRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.productRemovedListView);
		this.mRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.productRemovedListView);
		this.mRefreshListView.setPullDownRefreshListener(this);
		this.mRefreshListView.setScrollToBottomListener(this);
		this.adapter = new ProductOnSellOrRemoveAdapter(getActivity(), false);
		adapter.setValueList(valueList);
		mRefreshListView.setAdapter(adapter);
		mRefreshListView.setOnItemClickListener(this);
		EmptyView emptyView = new EmptyView(getActivity(), null);
		emptyView.showImageAndSetWarnText(R.string.no_removed_product);
		mRefreshListView.setListEmptyView(emptyView);
		this.activity = (ProductOnSellOrRemoveActivity) getActivity();
		// 防止重复加载数据
		if (valueList.size() == 0 || this.activity.isRemovedOrSelectCategory()) {
			this.mRefreshListView.startRefresh();
		} else {
			adapter.notifyDataSetChanged();
		}
		// 标记下架商品页已打开
		this.activity.setOpenedRemovedFragment(true);
		return mainView;
	}

	@Override
	public void onLoad() {
		if (!ConnectionUtil.haveConnection(getActivity())) {

			Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();
			mRefreshListView.onRefreshComplete(true);
		} else {
			this.task = new HttpReqTask(getActivity(), this);
			SkuListReq req = new SkuListReq();
			isOnRefresh = false;
			// The page number is raised before the request is sent, e.g. 2 becomes 3; if page 3
			// fails, the handler lowers it back to 2 so the next scroll retries it.
			pageNo += 1;

			req.setPageNo(String.valueOf(pageNo));
			req.setPageSize(pageSize); // 现阶段直接写死为10
			req.setType("0");
			req.setCategory(productCategory.getCategoryValue());
			task.execute(req);
		}
	}

	@Override
	public void onRefresh() {
		if (!ConnectionUtil.haveConnection(getActivity())) {
			Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();
			mRefreshListView.onRefreshComplete(true);
		} else {
			this.task = new HttpReqTask(getActivity(), this);
			SkuListReq req = new SkuListReq();
			isOnRefresh = true;
			pageNo = 1;

			req.setPageNo(String.valueOf(pageNo));
			req.setPageSize(pageSize);
			req.setType("0");
			req.setCategory(productCategory.getCategoryValue());
			task.execute(req);
			// Clears a static counter on the adapter class, shared by every adapter instance, each
			// time a refresh request is sent.
			ProductOnSellOrRemoveAdapter.addCount = 0;
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {

		// HttpReqTask calls this with the request given to execute; the cast holds because this
		// fragment only ever sends SkuListReq.
		return SkuProvider.getInstance(getActivity()).getProductList((SkuListReq) request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		onloadOrRefreshDate(response);
	}

	private void onloadOrRefreshDate(BaseRes response) {
		if (task != null) {
			this.task.closeProgressDialog();
		}

		// A null response is treated as a failure; only a load-more past page 1 has its page
		// number rolled back.
		if (response == null) {
			if (!isOnRefresh && pageNo > 1) {
				pageNo--;
			}
			mRefreshListView.onRefreshComplete(true);
		} else {
			// Any non-null answer clears the activity's reload flag, so the next onCreateView
			// keeps the cached rows.
			activity.setRemovedOrSelectCategory(false);
			if ("100".equals(response.getCode())) {
				skuListRes = (SkuListRes) response;
				if (skuListRes.getSkuListBeans() != null && !skuListRes.getSkuListBeans().isEmpty()) {
					if (isOnRefresh) {
						valueList.clear();
						valueList.addAll(skuListRes.getSkuListBeans());
						// 设置在售商品和下架商品数量
						activity.setOnSellProductAmount(skuListRes.getSaleCount());
						activity.setRemovedProductAmount(skuListRes.getColdOutCount());
					} else {
						valueList.addAll(skuListRes.getSkuListBeans());
					}
					// A page shorter than pageSize is the last one, e.g. 7 rows < 10 passes false;
					// exactly 10 passes true, and a later empty page then passes false.
					if (skuListRes.getSkuListBeans().size() < Integer.parseInt(pageSize)) {
						mRefreshListView.onRefreshComplete(false);
					} else {
						mRefreshListView.onRefreshComplete(true);
					}
				} else {
					// An empty first page clears the list and zeroes the removed count; an empty
					// later page leaves the rows as they are.
					if (isOnRefresh) {
						valueList.clear();
						// 没有下架商品时数量置零
						activity.setRemovedProductAmount(0L);
						activity.setOnSellProductAmount(skuListRes.getSaleCount());
					}

					mRefreshListView.onRefreshComplete(false);
				}
			} else {

				// Any code other than "100" rolls back a failed load-more and shows the server's
				// description.
				if (!isOnRefresh && pageNo > 1) {
					pageNo--;
				}

				activity.makeText(response.getDesc());
				mRefreshListView.onRefreshComplete(true);
			}
		}
	}

	/**
	 * Passes the changed product to the adapter, which applies it to its rows.
	 */
	public void updateProduct(ProductBean bean) {
		adapter.updateProductIfOnSellOrRemove(bean);
	}

	/**
	 * Switches to the given category and reloads page 1 with a blocking progress dialog; unlike
	 * onRefresh it checks no connection and leaves the adapter counter as is.
	 */
	public void upDateProductList(MerchandiseCategoryItem mCategoryItem) {
		this.task = new HttpReqTask(getActivity(), this);
		SkuListReq req = new SkuListReq();
		isOnRefresh = true;
		pageNo = 1;

		req.setPageNo(String.valueOf(pageNo));
		req.setPageSize(pageSize);
		req.setType("0");
		productCategory = mCategoryItem;
		req.setCategory(productCategory.getCategoryValue());
		task.execute(req);
		task.displayProgressDialog(R.string.doing_query, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
