/*
 * Shows one category's on-sale products as a paged pull-to-refresh list, ten items per page,
 * inside ProductOnSellOrRemoveActivity. A pull-down (onRefresh) or upDateProductList asks for page
 * 1 and replaces the list, while reaching the bottom (onLoad) asks for the next page and appends
 * it. isOnRefresh and pageNo record which kind of request is in flight, so that handleResponse can
 * tell a replacement from an append and step the page back when a load-more fails. On a refresh
 * the host activity's tab counts are also updated, and the host must be a
 * ProductOnSellOrRemoveActivity because it is cast to that type.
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

public class ProductOnSellFragment extends Fragment implements HttpReqTaskLister,
		PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener,AdapterView.OnItemClickListener{
	private PullToRefreshListView mRefreshListView;
	private HttpReqTask task;
	/**
	 * Kept in the fragment instance, so the rows survive the view being destroyed and recreated
	 * when the host swaps tabs.
	 */
	private final List<SkuListBean> valueList = new ArrayList<SkuListBean>();
	private static final String pageSize = "10";
	private SkuListRes skuListRes;
	private int pageNo = 1;
	private boolean isOnRefresh = false;
	private ProductOnSellOrRemoveAdapter adapter;
	private ProductOnSellOrRemoveActivity activity;
	private MerchandiseCategoryItem productCategory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View mainView = inflater.inflate(R.layout.product_on_sell_fragment, container,false); 
		Bundle bundle = getArguments();
		// The arguments must carry the category under PRODUCT_CATEGPRY before the view is created;
		// every request below filters on its value.
		productCategory = (MerchandiseCategoryItem) bundle.getSerializable(ProductOnSellOrRemoveActivity.PRODUCT_CATEGPRY);
		mRefreshListView = (PullToRefreshListView) mainView.findViewById(R.id.productOnSellListView);
		EmptyView emptyView = null;
		mRefreshListView.setPullDownRefreshListener(this);
		mRefreshListView.setScrollToBottomListener(this);
		adapter = new ProductOnSellOrRemoveAdapter(getActivity(),true);
		adapter.setValueList(valueList);
		mRefreshListView.setAdapter(adapter);
		emptyView = new EmptyView(getActivity(), null);
		emptyView.showImageAndSetWarnText(R.string.no_on_sell_product);
		mRefreshListView.setListEmptyView(emptyView);
		activity = (ProductOnSellOrRemoveActivity)getActivity();
		// A reload starts when nothing is cached yet or the host flagged a category change;
		// otherwise the cached rows are just redrawn, e.g. after switching back from the removed
		// tab.
		if(valueList.size()==0||activity.isAddOrSelectCategory()){
			mRefreshListView.startRefresh();
		}else{
			adapter.notifyDataSetChanged();
		}
		mRefreshListView.setOnItemClickListener(this);
		return mainView;
	}
	
	@Override
	public void onLoad() {
		if (!ConnectionUtil.haveConnection(getActivity())) {
			Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();;
			mRefreshListView.onRefreshComplete(true);
		} else {
			task = new HttpReqTask(getActivity(),this);
			SkuListReq req = new SkuListReq();
			// Load-more appends, so pageNo is raised before it is sent: from page 1 the request
			// asks for page 2, and a failure steps it back to 1.
			isOnRefresh = false;
			req.setPageNo(String.valueOf(++pageNo));
			req.setPageSize(pageSize);
			req.setType("1");	//商品状态 上架中
			req.setCategory(productCategory.getCategoryValue());
			task.execute(new BaseReq[]{req});
		}
	}

	@Override
	public void onRefresh() {
		if (!ConnectionUtil.haveConnection(getActivity())) {
			Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();;
			mRefreshListView.onRefreshComplete(true);
		} else {
			task = new HttpReqTask(getActivity(),this);
			SkuListReq req = new SkuListReq();
			isOnRefresh = true;
			// A refresh always restarts from the first page, whatever load-more had reached.
			pageNo = 1;
			req.setPageNo(String.valueOf(pageNo));
			req.setPageSize(pageSize);
			req.setType("1");	//商品状态 上架中
			req.setCategory(productCategory.getCategoryValue());
			
			task.execute(new BaseReq[]{req});
		}
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		return SkuProvider.getInstance(getActivity()).getProductList(
				(SkuListReq) req);
	}

	@Override
	public void handleResponse(BaseRes baseRes) {
		onloadOrRefreshDate(baseRes);
	}
	
	private void createTestData(BaseRes baseRes) {
	}

	private void onloadOrRefreshDate(BaseRes baseRes) {	
		createTestData(baseRes);
		// With no response at all, the list is left as it was and a load-more page is stepped back.
		if (baseRes == null) {
			if(!isOnRefresh&&pageNo>1){
				--pageNo;
			}
			//取不到数据，通知下拉刷新完成
			mRefreshListView.onRefreshComplete(true);
			return;
		}
		// Once any response arrives, the host's change flag is cleared so the next view recreation
		// reuses the cached rows.
		activity.setAddOrSelectCategory(false);
		
		if ("100".equals(baseRes.getCode())) {
			skuListRes = (SkuListRes) baseRes;

			// An empty page on refresh means the category has no on-sale items: rows are cleared
			// and the on-sale count is set to 0. On load-more, the rows already shown stay as they
			// are.
			if (skuListRes.getSkuListBeans() == null || skuListRes.getSkuListBeans().isEmpty()) {
				if (isOnRefresh) {
					valueList.clear();
					activity.setOnSellProductAmount(0L);
					activity.setRemovedProductAmount(skuListRes.getColdOutCount());
				}
				mRefreshListView.onRefreshComplete(false);
				return;
			}
			if (isOnRefresh) {
				valueList.clear();
				valueList.addAll(skuListRes.getSkuListBeans());
				activity.setOnSellProductAmount(skuListRes.getSaleCount());
				activity.setRemovedProductAmount(skuListRes.getColdOutCount());
			} else {
				valueList.addAll(skuListRes.getSkuListBeans());
			}
			// A short page ends paging: 7 rows, fewer than 10, passes false, while exactly 10
			// passes true and lets another load-more run, even if that page comes back empty.
			if (skuListRes.getSkuListBeans().size() < Integer.parseInt(pageSize)) {
				mRefreshListView.onRefreshComplete(false);
			} else {
				mRefreshListView.onRefreshComplete(true);
			}
		} else {
			//刷新失败，则页数还原
			if(!isOnRefresh&&pageNo>1){
				--pageNo;
			}
			activity.makeText(baseRes.getDesc());
			mRefreshListView.onRefreshComplete(true);
			
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	public void updateProduct(ProductBean productBean){
		adapter.updateProductIfOnSellOrRemove(productBean);
	}

	/**
	 * Works like onRefresh for a newly chosen category, but it skips the connection check and
	 * shows a progress dialog; the category replaces the one from the arguments for later
	 * refreshes and loads.
	 */
	public void upDateProductList(MerchandiseCategoryItem mCategoryItem) {
		task = new HttpReqTask(getActivity(),this);
		SkuListReq req = new SkuListReq();
		isOnRefresh = true;
		pageNo = 1;
		req.setPageNo(String.valueOf(pageNo));
		req.setPageSize(pageSize);
		req.setType("1");	//商品状态 上架中
		productCategory = mCategoryItem;
		req.setCategory(productCategory.getCategoryValue());
		task.execute(new BaseReq[]{req});
		task.displayProgressDialog(R.string.doing_query,false );
		
	}

}
