/*
 * Shows a paged, pull-to-refresh list of orders for one order type, which the user picks from a
 * category popup. onRefresh and onScrollToEdge set pageNo and isRefreshing, then call loadOrders.
 * loadOrders runs a RequestAsyncTask with this activity as its handler, so doRequest makes the
 * query and handleResponse applies the result. A refresh replaces the rows and a scroll load
 * appends to them. Choosing a type in the popup, a result of 100 from an opened order, or an
 * updateUI call reloads page one.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.activities.order.orderdetail.HytOrderNewDetail;
import com.lanritia.android.hyt.activities.order.orderexchange.OrderExchangeProductInfoActivity;
import com.lanritia.android.hyt.activities.order.orderlistdetail.adapter.OrderDetailListAdapter;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces.MediumWindowListener;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces.OrderInfo2;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.bean.MediumWindowBean;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.enums.OrderType;
import com.lanritia.android.hyt.activities.order.orderlistdetail.view.MediumWindowPopup;
import com.lanritia.android.hyt.activities.regpoint.RegPointByScanActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.OrderListDataRes;
import com.lanritia.android.hyt.domain.order.OrderListDataReq;
import com.lanritia.android.hyt.global.ModuleListener;
import com.lanritia.stat.utils.StatisticsUtil;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.HashMap;

public class OrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener, 
	PullToRefreshListView.ScrollToEdgeListener, PullToRefreshListView.RefreshListener, MediumWindowListener,SimpleRequestHandler {

	@BindView(R.id.orderlist_pullToRefreshListView)
	PullToRefreshListView mRefreshListView;
	@BindView(R.id.bg_view)
	View bgView;
	private OrderDetailListAdapter adapter;
	/**
	 * Tags each request so that doRequest and handleResponse can route it; it must stay a
	 * compile-time constant because it is used as a case label.
	 */
	private final int functionId = 0;
	/**
	 * True means the next response replaces the rows; false means it appends them, and on failure
	 * it also makes handleResponse undo the pageNo increment.
	 */
	private boolean isRefreshing;
	/**
	 * The page number is 1-based and is sent to the server as a string.
	 */
	private int pageNo = 1;
	private final int pageSize = 10;
	private RequestAsyncTask task;
	private MediumWindowPopup filterPopup;
	private OrderType orderType;
	public final static String MSG_FLAGE_EXTRA = "msg_flage";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdedaillistactivity);
		ButterKnife.bind(this);
		initViews();
		syncOrderType();
		// Both branches select the delivery bean; the flag only adds isRefreshing = true.
		if (getIntent().getBooleanExtra(MSG_FLAGE_EXTRA, false)) {
			filterPopup.select(filterPopup.getDeliveryBean());
			isRefreshing = true;
		} else {
			filterPopup.select(filterPopup.getDeliveryBean());
		}
		// Paired with removeListener in onDestroy, so the notifier keeps no reference to a
		// destroyed activity.
		ModuleChangeNotifier.getInstance((Context) this).addListener((ModuleListener) this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ModuleChangeNotifier.getInstance((Context) this).removeListener(this);
	}

	/**
	 * A type with 3 pending orders gets the label "name(3)"; with 0 pending orders the count is
	 * left off.
	 */
	private void updateTopLabel(MediumWindowBean data) {
		if (data.getOrderNum() == 0) {
			super.setTopLabel(data.getItemType().getName());
		}else{
			super.setTopLabel(data.getItemType().getName() + "(" + data.getOrderNum() + ")");
		}
	}

	@Override
	protected void doClickRightTextView() {
		super.doClickRightTextView();
		if (null != filterPopup) {
			filterPopup.showAtCenter(getUi_content(), bgView);
		}
	}

	@Override
	protected String getStatPageCode() {
		return "0400";
	}

	/**
	 * With no type selected, no request is made and the list stays as it is.
	 */
	private void loadOrders(OrderType orderType) {
		if (null == orderType) {
			return;
		}
		OrderListDataReq req = new OrderListDataReq();
		req.setFuntionId(functionId);
		req.setQueryType(orderType.getListType());
		// Both values go out as strings, for example "10" and "2" on the second page.
		req.setPageSize(pageSize + "");
		req.setPageNo(pageNo + "");
		task = new RequestAsyncTask(this, this);
		task.showProgressDialog(R.string.doing_getdata_message, false);
		task.execute(req);
	}

	private void syncOrderType() {
		if (null != filterPopup) {
			orderType = filterPopup.getSelectedType();
		}
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setRightTextViewString("分类");
		bgView.setVisibility(View.GONE);// 初始化PupupWindow背景
		adapter = new OrderDetailListAdapter(this);
		mRefreshListView.setAdapter(adapter);
		mRefreshListView.setPullDownRefreshListener(this);
		mRefreshListView.setScrollToBottomListener(this);
		mRefreshListView.setOnItemClickListener(this);
		EmptyView emptyView = new EmptyView(this, null);
		emptyView.setTipText("暂无符合条件的订单");
		mRefreshListView.setListEmptyView(emptyView);
		filterPopup = new MediumWindowPopup(this);
		filterPopup.setListener(this);
		filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (null != bgView) {
					bgView.setVisibility(View.GONE);// 初始化PupupWindow背景
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		isRefreshing = true;
		loadOrders(orderType);
	}

	@Override
	public void onScrollToEdge() {
		// The page is advanced before the request; if the result is not "100", handleResponse
		// steps it back, so a failed page 3 leaves pageNo at 2.
		pageNo++;
		isRefreshing = false;
		loadOrders(orderType);
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		// Only requests tagged with functionId get a query; any other tag gets null.
		switch (req.getFuntionId()) {
		case functionId: {
			return OrderBusiness.getInstance(this.getApplicationContext()).queryOrderList(req);
		}
		default:
			break;
		}
		return null;
	}

	@Override
	public void handleResponse(BaseRes res) {
		switch (res.getFuntionId()) {
		case functionId: {
			// "100" is the only code handled as success; anything else shows the server's
			// description and leaves the rows unchanged.
			if (!"100".equals(res.getCode())) {
				makeText(res.getDesc());
				if (!isRefreshing) {
					pageNo--;
				}
				return;
			}
			OrderListDataRes resp = (OrderListDataRes) res;
			if (null != filterPopup) {
				// Every successful response refreshes the popup's counts and the title. When
				// nothing is selected yet, the title falls back to the delivery bean.
				filterPopup.updateCounts(resp.getPendingOrderCountGroup());
				updateTopLabel(null == filterPopup.getSelectedBean() ? filterPopup.getDeliveryBean() : filterPopup.getSelectedBean());
			}
			if (null != resp.getData() && !resp.getData().isEmpty()) {
				if (isRefreshing) {
					adapter.setItems(resp.getData());
				} else {
					adapter.appendItems(resp.getData());
				}
				// A full page means more may follow; a short page stops further scroll
				// loading.
				mRefreshListView.completeLoading(resp.getData().size() < pageSize ? false : true);
				return;
			}
			// An empty page clears the rows on a refresh, but keeps what is already shown on a
			// scroll load, and in both cases stops further scroll loading.
			if (isRefreshing) {
				adapter.clearItems();
			}
			mRefreshListView.completeLoading(false);
			adapter.notifyDataSetChanged();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onBeanSelected(MediumWindowBean data) {
		if (null == filterPopup || null == data) {
			return;
		}
		// The title is set from the chosen bean right away, before any response arrives.
		updateTopLabel(data);
		filterPopup.dismiss();
		orderType = data.getItemType();
		// The old rows are cleared before the page-one reload, so rows of the previous type never
		// show while the request runs.
		adapter.resetItems();
		onRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderInfo2 item = (OrderInfo2) parent.getItemAtPosition(position);
		if (null == item) {
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Logs a page view keyed "ddCLFL" with the order type's name before opening the order.
		map.put("ddCLFL", item.getOrderType().getName());
		StatisticsUtil.addPV(this, "ddCLFL", map.toString());
		// Normal order states open the detail screen with four extras, exchange orders open the
		// exchange screen, and point orders open the scan screen. Any other type does nothing.
		switch (item.getOrderType()) {
		case TOBE_SERVED:
		case TAKE_ORDER:
		case TO_SING_FOR:
		case ON_BACK_OUT:
			Intent intent = new Intent(this, HytOrderNewDetail.class);
			intent.putExtra("id", item.getOrderID());
			intent.putExtra("statusCode", item.getOrderStatusCode());
			intent.putExtra("listType", item.getOrderListType());
			intent.putExtra("orderCode", item.getOrderCode());
			// Request code 100 ties every opened screen to the reload in onActivityResult.
			startActivityForResult(intent, 100);
			break;
		case EXCHANGE:
			// 跳转到兑换订单
			Intent intent2 = new Intent(this, OrderExchangeProductInfoActivity.class);
			intent2.putExtra("orderCode", item.getOrderCode());
			startActivityForResult(intent2, 100);

			break;
		case TO_BO_POINTS:
			Intent intent3 = new Intent(this, RegPointByScanActivity.class);
			intent3.putExtra("orderCode", item.getOrderCode());
			startActivityForResult(intent3, 100);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The list reloads only when the opened screen returns RESULT_OK; a cancelled screen
		// leaves the list as it is.
		if (resultCode == RESULT_OK && requestCode == 100) {
			onRefresh();
		}
	}

	@Override
	public void updateUI(Object obj) {
		super.updateUI(obj);
		// Any updateUI call reloads page one for the current type.
		onRefresh();
	}
}
