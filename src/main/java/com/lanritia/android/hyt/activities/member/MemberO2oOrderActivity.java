/*
 * Lists a member's O2O orders page by page, with pull-down refresh and scroll-to-bottom loading.
 * onRefresh and onLoad each start an HttpReqTask with a request from getData. The task calls
 * doRequest, which sends function id 0 to OrderProvider, and then handleResponse, which replaces
 * or appends rows. Two fields shared by these calls drive the paging: isRefresh picks replace
 * versus append, and pageNum tracks the last page asked for and is rolled back when a load-more
 * fails. A tapped row opens the order detail screen with the order's ids and codes.
 */
package com.lanritia.android.hyt.activities.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.adapter.MemberO2oOrderAdapter;
import com.lanritia.android.hyt.activities.order.orderdetail.HytOrderNewDetail;
import com.lanritia.android.hyt.activities.shop.myorder.MyOrderListItem;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.order.MOrder;
import com.lanritia.android.hyt.businesslayer.provider.OrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.MyOrderListRes;
import com.lanritia.android.hyt.domain.order.OrderQueryReq;
import com.lanritia.android.hyt.widget.EmptyView;

/**
 * 我的会员-O2O服务信息列表页面
 */
public class MemberO2oOrderActivity extends BaseActivity implements HttpReqTaskLister, AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener {
	private final int MEMBER_O2O_REQ_CODE = 0;
	/**
	 * One request object is reused for every page; getData rewrites all of its fields each time,
	 * so a new call overwrites the previous page's values.
	 */
	private OrderQueryReq reqTmp = null;
	/**
	 * A page with fewer than 10 rows marks the end of the list.
	 */
	private final int PAGE_SIZE = 10;
	/**
	 * 1-based number of the last page requested; onRefresh resets it to 1 and onLoad increments it
	 * before asking.
	 */
	private int pageNum = 1;

	private PullToRefreshListView mListView;
	private MemberO2oOrderAdapter mAdapter;
	private String customerId = "";
	/**
	 * True for a refresh, which replaces the adapter's rows; false for a load-more, which appends
	 * to them.
	 */
	private boolean isRefresh = true;

	private HttpReqTask task;

	public static final String CUSTOMER_ID = "customerId";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_o2o_activity);
		setTopLabel(R.string.member_o2o_order);
		setLeftButtonVisibility(View.VISIBLE);
		// A missing extra leaves customerId null instead of the empty default, and getData sends
		// it as is.
		customerId = getIntent().getStringExtra(CUSTOMER_ID);
		initView();
		mListView.startRefresh();
	}

	private void initView() {
		mListView = (PullToRefreshListView) findViewById(R.id.order_dateil_listview);
		mListView.setPullDownRefreshListener(this);
		mListView.setScrollToBottomListener(this);

		if (mAdapter == null) {
			mAdapter = new MemberO2oOrderAdapter(this);
		}

		if (mListView.getAdapter() == null) {
			mListView.setAdapter(mAdapter);
		}
		EmptyView emptyView = new EmptyView(this, null);
		emptyView.hideImageAndSetWarnText(R.string.FOOTER_NO_DATA);
		mListView.setListEmptyView(emptyView);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (task != null) {
			task.cancel(true);
			task = null;
		}

	}

	@Override
	public void onLoad() {
		isRefresh = false;
		task = new HttpReqTask(this, this);
		// Pre-increment: from page 1 this asks for page 2 and leaves pageNum at 2 while the
		// request runs.
		task.execute(getData(++pageNum));
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		pageNum = 1;
		task = new HttpReqTask(this, this);
		task.execute(getData(1));
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes response = null;
		switch (request.getFuntionId()) {
		case MEMBER_O2O_REQ_CODE:
			response = OrderProvider.getInstance(this).getMyOrderList(request);
			break;
		default:
			break;
		}

		return response;
	}

	@Override
	public void handleResponse(BaseRes pResponse) {
		if (task != null) {
			task.closeProgressDialog();
		}
		if (null != pResponse) {
			switch (pResponse.getFuntionId()) {
			case MEMBER_O2O_REQ_CODE:
				if ("100".equals(pResponse.getCode())) {
					final MyOrderListRes data = (MyOrderListRes) pResponse;

					if (mListView != null) {
						// Row clicks are enabled only once a successful response has arrived.
						mListView.setOnItemClickListener(this);
					}
					if (data.getDatas() != null
							&& !data.getDatas().isEmpty()) {
						if (isRefresh) {
							mAdapter.setList(data.getDatas());
						} else {
							mAdapter.addList(data.getDatas());
						}

						// Example: 10 rows passes true so more can load; 7 rows passes false,
						// marking the last page.
						if (data.getDatas().size() < PAGE_SIZE) {
							mListView.onRefreshComplete(false);
						} else {
							mListView.onRefreshComplete(true);
						}

					} else {
						// An empty non-null page replaces the list only on a refresh; an empty
						// later page keeps the rows already shown.
						if (isRefresh && data.getDatas() != null) {
							mAdapter.setList(data.getDatas());
						}
						mListView.onRefreshComplete(false);
					}

				} else {

					// Only a failed load-more rolls back: if page 3 fails, pageNum returns to 2,
					// so the next onLoad asks for 3 again. A failed refresh keeps pageNum at 1.
					if (!isRefresh) {
						if (pageNum > 1) {
							pageNum--;
						}
					}
					makeText(pResponse.getDesc());
					mListView.onRefreshComplete(true);

				}
				break;
			default:
				break;
			}
		}
	}

	private OrderQueryReq getData(int pageNum) {
		if (reqTmp == null) {
			reqTmp = new OrderQueryReq();
		}
		reqTmp.setType("5");//5  查询o2o订单列表
		reqTmp.setPageNo(String.valueOf(pageNum));
		reqTmp.setPageSize(String.valueOf(PAGE_SIZE));
		reqTmp.setCustomerId(customerId);
		reqTmp.setFuntionId(MEMBER_O2O_REQ_CODE);
		return reqTmp;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Object object = parent.getItemAtPosition(position);
		// Only MyOrderListItem rows open details; if the item has no MOrder, the detail screen
		// still starts, with no extras.
		if (object instanceof MyOrderListItem) {
			MyOrderListItem item = (MyOrderListItem) object;
			Intent intent = new Intent(this, HytOrderNewDetail.class);
			MOrder order = item.getMOrder();
			if (order != null) {
				intent.putExtra("id", order.getOrderId());
				intent.putExtra("statusCode", order.getStatusCode());
				intent.putExtra("listType", order.getListType());
				intent.putExtra("orderCode", order.getOrderCode());
			}
			startActivity(intent);
		}
	}
}
