/*
 * Shows the products of one order awaiting exchange. onCreate requests the order detail
 * asynchronously. The response fills the list, shows the buyer mobile and sums the items still
 * exchangeable into exchangeCount. The scan button opens the capture screen with the order code,
 * mobile and that count. An OK result from the capture screen finishes this screen with OK as
 * well.
 */
package com.lanritia.android.hyt.activities.order.orderexchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvovel.libutils.ListViewUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.order.orderexchange.adapter.OrderExchangeProductAdapter;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.OrderExchangeDetailReq;
import com.lanritia.android.hyt.domain.order.OrderExchangeDetailRes;
import com.lanritia.android.hyt.domain.order.OrderExchangeProductBean;

import java.util.List;

/**
 * 扫描验码兑换产品信息
 */
public class OrderExchangeProductInfoActivity extends BaseActivity implements
		View.OnClickListener, SimpleRequestHandler {

	/**
	 * Request code for the capture screen, checked in onActivityResult.
	 */
	public static int REQUEST_CODE = 1000;
	public static final String EXTRA_ORDER_CODE = "orderCode";
	/**
	 * Static; recomputed on every detail response and passed to the capture screen as the
	 * unexchanged count.
	 */
	public static int exchangeCount;// 可兑换扫描数量

	private RequestAsyncTask requestTask;

	@BindView(R.id.listview_exchange)
	ListView listViewExchange;
	@BindView(R.id.ll_bt)
	View bottomView;
	@BindView(R.id.ll_mobile)
	LinearLayout llMobile;
	@BindView(R.id.tv_mobile)
	TextView mTvMobile;
	@BindView(R.id.orderDescTv)
	TextView mOrderDescTv;

	private String orderCode;

	private OrderExchangeProductAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.order_exchange_product_info_activity);
		ButterKnife.bind(this);
		super.setTopLabel("订单兑换");
		super.setLeftButtonVisibility(View.VISIBLE);

		orderCode = getIntent().getStringExtra(EXTRA_ORDER_CODE);

		setupViews();

		initAdapter();

		requestDetail();
	}

	private void setupViews() {

	}

	private void requestDetail() {
		OrderExchangeDetailReq req = new OrderExchangeDetailReq();
		req.setOrderCode(orderCode);
		// Kept in a field so onDestroy can cancel a request that is still running.
		requestTask = new RequestAsyncTask(this, this);
		requestTask.showProgressDialog(R.string.doing_req_message, false);
		requestTask.execute(req);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.order_saoma_regpoint:
			// Removes the spaces added by showMobile, so "123 4567 8901" is sent as "12345678901".
			String mobile = mTvMobile.getText().toString().replace(" ", "");
			Intent intent = new Intent(this,
					OrderExchangeCaptureActivity.class);
			intent.putExtra(OrderExchangeCaptureActivity.EXTRA_ORDER_CODE,
					orderCode);
			intent.putExtra(OrderExchangeCaptureActivity.EXTRA_MOBILE, mobile);
			intent.putExtra(OrderExchangeCaptureActivity.EXTRA_UN_EXCHANGE_COUNT, exchangeCount);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		}
	}

	private void initAdapter() {
		adapter = new OrderExchangeProductAdapter(this);
		listViewExchange.setAdapter(adapter);
	}

	private void showMobile(String o) {
		if (TextUtils.isEmpty(o)) {
			// An empty mobile shows a message and leaves the text and the bottom bar unchanged.
			makeText(getResources().getString(
					R.string.shujucuowumeiyoumaijiahaoma));
			return;
		} else {
			showBottomBar();
			// Only 11-character numbers are grouped 3-4-4, for example "12345678901" becomes "123
			// 4567 8901"; other lengths are shown as given.
			if (o.length() == 11) {
				o = String.format("%s %s %s", o.substring(0, 3), o.substring(3,
						7), o.substring(7));
			}
		}
		mTvMobile.setText(o);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels a pending detail request when the screen is destroyed.
		if (requestTask != null && !requestTask.isCancelled()) {
			requestTask.cancel(true);
		}
	}

	private void showBottomBar() {
		mTvMobile.setEnabled(false);
		bottomView.setVisibility(View.VISIBLE);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Uses the application context rather than the activity for the business call.
		return OrderBusiness.getInstance(getApplicationContext())
				.queryOrderExchangeDetail(request);
	}

	private void handleDetailResponse(BaseRes response) {
		if (isFinishing()) {
			return;
		}

		// Reset first, so an error or empty response leaves a count of 0.
		exchangeCount = 0;

		if ("100".equals(response.getCode())) {
			llMobile.setVisibility(View.VISIBLE);

			OrderExchangeDetailRes res = (OrderExchangeDetailRes) response;
			List<OrderExchangeProductBean> datas = res.getDatas();
			// With no items the method returns before the mobile, the list and the bottom-bar
			// visibility are set.
			if (null == datas || datas.isEmpty()) {
				makeText(getResources().getString(
						R.string.dingdanchanpinshuliangcuowu));
				return;
			}
			showMobile(res.getBuyerMobile());

			// count totals every item, while exchangeCount adds only items whose exchangeType is
			// non-zero. Example: items (type 1, count 2) and (type 0, count 3) give exchangeCount
			// 2 and count 5.
			int count = 0;
			for (OrderExchangeProductBean item : datas) {
				if (item.getExchangeType() != 0) {
					exchangeCount += item.getCount();
				}
				count += item.getCount();

			}
			if(exchangeCount==0){//全部兑换完成
				bottomView.setVisibility(View.GONE);
				mOrderDescTv.setText("此订单已完成订单积分");
			}else{
				bottomView.setVisibility(View.VISIBLE);
				StringBuffer strb = new StringBuffer();
				strb.append("此订单共 <font color='#ff5252'>" + count
						+ "</font>  件兑换产品");
				// toString() keeps only the text of the parsed HTML, so the font markup does not
				// reach the TextView.
				mOrderDescTv.setText(Html.fromHtml(strb.toString()).toString());
			}

			adapter.setProducts(datas);
			adapter.notifyDataSetChanged();
			ListViewUtil.fixListViewHeight(listViewExchange);
		} else {
			makeText(response.getDesc());
		}
	}

	@Override
	public void handleResponse(BaseRes response) {
		handleDetailResponse(response);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			return;
		}

		// An OK return from the capture screen is passed up, and this screen closes.
		if (REQUEST_CODE == requestCode) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
