/*
 * Order points screen: each onResume requests the order detail (function id 1) through
 * RequestAsyncTask, and handleOrderDetail fills two lists, one of products awaiting points and one
 * of exchange products, plus a summary of totals and remaining counts. The scan button passes the
 * order code, mobile and remaining counts to OrderRegPointCaptureActivity, and returning from it
 * triggers onResume and a fresh fetch. On back, a stored point value is submitted on a background
 * thread unless exchange items remain, and RESULT_OK is set once no points remain. The remaining
 * counts are fields shared by these methods, and exchangeRemainCount is static.
 */
package com.lanritia.android.hyt.activities.regpoint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvovel.libutils.ListViewUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.order.orderregpoint.OrderRegPointCaptureActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.SendPointToServerReq;
import com.lanritia.android.hyt.domain.regpoint.OrderPointDtlReq;
import com.lanritia.android.hyt.domain.regpoint.OrderProductGroupBean;
import com.lanritia.android.hyt.domain.regpoint.PointingOrderDetailRes;
import com.lanritia.android.hyt.domain.regpoint.PointingProdDetailBean;
import com.lanritia.android.hyt.util.StorageUtils;

import java.util.List;

public class RegPointByScanActivity extends BaseActivity implements View.OnClickListener, SimpleRequestHandler {
	@BindView(R.id.listView_point) ListView listView_scan_code; //显示待积分ListView
	@BindView(R.id.listview_exchange) ListView listViewExchange;//兑换积分ListView
	@BindView(R.id.presentLayout) LinearLayout presentLayout;//兑换出现标志
	@BindView(R.id.tv_regpoint_product) TextView tvRegpointProduct;//待积分出现标志
	@BindView(R.id.ll_bt) View bottomView;
	@BindView(R.id.ll_mobile) LinearLayout llMobile;//手机号所在布局，显示手机号和title
	@BindView(R.id.orderEventDescLayout) LinearLayout mOrderEventDescLayout;
	@BindView(R.id.bottomBtn) Button bottomBtn;
	@BindView(R.id.tv_mobile) TextView mTvMobile;//手机号内容
	@BindView(R.id.tv_order_event_dec) TextView tvOrderEventDec;//活动提示
	@BindView(R.id.orderDescTv) TextView orderDescTv;
	@BindString(R.string.scan_anti_code) String SCAN_CODE;//扫描防伪码

	public final static String FROM_REGPOINT_ORDER = "from_regpoint_order";
	public final static String ORDER_CODE_EXTRA = "orderCode";//传进来的订单号EXTRA

	private static final int TYPE_POINTING = 1;
	private static final int TYPE_EXCHANGE = 2;

	private ProductAdapter pointingAdapter;//积分ProductAdapter
	private ProductAdapter exchangeAdapter;//兑换ProductAdapter

	private RequestAsyncTask detailTask;
	private RequestAsyncTask uploadTask;

	private String orderCode;
	private int pointRemainCount;//等待积分剩余数量
	/**
	 * Static, so it is shared across instances and readable from other classes; onCreate and each
	 * detail response reset it to 0.
	 */
	public static int exchangeRemainCount;//兑换剩余数量

	private final int defaultType = TYPE_POINTING;

	/*
	* onCreate()初始化并设置相关配置
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.regpoint_by_scan_activity);
		ButterKnife.bind(this);
		super.setTopLabel(getResources().getString(R.string.order_integral));
		super.setLeftButtonVisibility(View.VISIBLE);
		orderCode = getIntent().getStringExtra(ORDER_CODE_EXTRA);//订单编号
		// Clears any value a previous instance left in the static field before the first response
		// arrives.
		exchangeRemainCount=0;

		setupScanViews();

		initAdapters();
	}

	/*
	* 发送积分订单详情请求
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Zeroed before the request so that a stale count does not reach onBackPressed or toScan
		// while the request is pending; handleOrderDetail recomputes it.
		pointRemainCount=0;
		OrderPointDtlReq req = new OrderPointDtlReq();
		req.setOrderCode(orderCode);
		// Function id 1 selects the order-detail query in doRequest and handleOrderDetail in
		// handleResponse.
		req.setFuntionId(1);
		detailTask = new RequestAsyncTask(RegPointByScanActivity.this,
				this);
		detailTask.showProgressDialog(R.string.doing_req_message, false);
		detailTask.execute(req);
	}

	/*
	* 回退键
	* 1.兑换物品剩余数量大于0,直接关闭
	* 2.反之先提交积分
	 */
	@Override
	public void onBackPressed() {
		// 如果兑换剩余数量大于0，直接关闭
		if (exchangeRemainCount > 0) {
			finish();
			return;
		}

		// Reached only when no exchange items remain; the upload runs on its own thread, so
		// finishing below does not wait for it.
		uploadPointsIfNeeded();

		// RESULT_OK tells the caller that all points are done; otherwise no result is set here.
		if (pointRemainCount == 0) {
			setResult(RESULT_OK);
		}

		RegPointByScanActivity.this.finish();
	}

	/*
	* 提交积分订单请求,在开启线程中执行
	 */
	private void uploadPointsIfNeeded() {
		// The pending point value and its date are kept in secure storage under "point" and
		// "last_up_date"; a null or empty value, or exactly "0", means nothing is sent.
		final String presentPoints = StorageUtils.getSecureString("point", getApplicationContext());
		if (TextUtils.isEmpty(presentPoints) || ("0".equals(presentPoints) && !"".equals(presentPoints))) {// 如果当前输入的积分为0，不把积分传到服务端

		} else {
			//将积分提交到服务端
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Without an order code nothing is sent and the stored values are kept.
					if (orderCode != null && !TextUtils.isEmpty(orderCode)) {

						SendPointToServerReq req = new SendPointToServerReq();
						req.setMobileNo(mTvMobile.getText().toString());
						req.setPointsDate(StorageUtils.getSecureString(
								"last_up_date",
								getApplicationContext()));
						req.setOrderCode(orderCode);
						req.setPresentPoints(presentPoints);

						final BaseRes res = OrderBusiness.getInstance(
								getApplicationContext())
								.submitPointingOrder(req);
						// Any code other than "100" counts as a failure, and its description is
						// shown through makeText posted to the UI thread from this worker thread.
						if (!"100".equals(res.getCode())) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									makeText(res.getDesc());
								}
							});

						}

						// The stored point and date are removed only when the submission
						// succeeded.
						if ("100".equals(res.getCode())) {
							StorageUtils.removeDeviceKey("point", getApplicationContext());
							StorageUtils.removeDeviceKey(
									"last_up_date", getApplicationContext());
						}
					}
				}
			}).start();
		}
	}

	/*
	* 扫码方法
	 */
	@OnClick(R.id.bottomBtn) public void toScan(){
		// The mobile is read from the displayed text, so it is whatever showMobile last set.
		String mobileNo = mTvMobile.getText().toString();
		Intent intent = new Intent(this, OrderRegPointCaptureActivity.class);
		intent.putExtra("order_code", orderCode);
		intent.putExtra("mobile", mobileNo);
		intent.putExtra("un_exchange_count", exchangeRemainCount);//传递兑换剩余数量
		intent.putExtra("un_regpoint_count", pointRemainCount);//传递积分剩余数量
		// Started without a result request; this screen refreshes through onResume when the
		// scanner closes.
		this.startActivity(intent);//启动扫描activity
	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		v.getId();
	}

	private void initAdapters() {

		// 0：积分模式，1：兑换模式
		pointingAdapter = new ProductAdapter(0);
		listView_scan_code.setAdapter(pointingAdapter);

		exchangeAdapter = new ProductAdapter(1);
		listViewExchange.setAdapter(exchangeAdapter);
	}

	private void setupScanViews() {
		// Colour 0 is fully transparent; msg_content and tvMsg are views inherited from
		// BaseActivity.
		msg_content.setBackgroundColor(0);
		msg_content.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tvMsg.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		bottomBtn.setText(SCAN_CODE);
	}

	/**
	 * Prefers orderMobile: when it is present it is shown and the input locked, and an empty
	 * mobile still raises the data-error toast. Without orderMobile, mobile is shown, or the same
	 * toast appears if it is empty, leaving the text unchanged.
	 */
	private void showMobile(String mobile,String orderMobile) {
		if (!TextUtils.isEmpty(orderMobile)) {
			mTvMobile.setText(orderMobile);
			lockMobileInput();
			if(TextUtils.isEmpty(mobile)){
				makeText(getResources().getString(R.string.shujucuowumeiyoumaijiahaoma));
			}
		} else {
			if(TextUtils.isEmpty(mobile)){
				makeText(getResources().getString(R.string.shujucuowumeiyoumaijiahaoma));
			}else{
				mTvMobile.setText(mobile);
			}
		}
	}

	/**
	 * Binds one OrderProductGroupBean per row: name, remaining count, optional description, and
	 * one nested line per product detail with its security code and status.
	 */
	private class ProductAdapter extends BaseAdapter {
		private List<OrderProductGroupBean> groups;

		private int mode;// 区分是积分模式还是兑换模式

		public ProductAdapter(int mode) {
			this.mode = mode;
		}

		private void setGroups(List<OrderProductGroupBean> groups) {
			this.groups = groups;
		}

		@Override
		public int getCount() {
			// Before setGroups is called, or when the response list is null, the list shows no
			// rows.
			if (groups == null)
				return 0;
			return groups.size();
		}

		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}

		/**
		 * Held per adapter rather than per call; getView reassigns it on every call before use.
		 */
		ItemHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderProductGroupBean group = (OrderProductGroupBean) getItem(position);

			if (convertView == null) {
				holder = new ItemHolder();
				convertView = getLayoutInflater().inflate(R.layout.point_order_list_item, null);

				holder.nameView = (TextView) convertView.findViewById(R.id.textView_pro_name);
				holder.countView = (TextView) convertView.findViewById(R.id.textView_pro_count);
				holder.container = (LinearLayout) convertView.findViewById(R.id.linearLayout_layout);
				holder.descView = (TextView) convertView.findViewById(R.id.tv_product_desc);

				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			holder.nameView.setText(group.getName());
			int remainCount = group.getRemainCount();
			// A count of 0 or less hides the count view instead of showing "0件".
			if (remainCount > 0) {
				holder.countView.setText(remainCount + "件");
			} else {
				holder.countView.setVisibility(View.INVISIBLE);
			}
			// Nested lines are rebuilt on each bind, so a recycled row never keeps lines from its
			// previous group.
			holder.container.removeAllViews();
			holder.container.setVisibility(View.VISIBLE);
			List<PointingProdDetailBean> prodDetailList = group.getProdDetailList();
			// With no detail list the row returns here, before the description view is updated.
			if (prodDetailList == null)
				return convertView;
			int size = prodDetailList.size();

			if (!TextUtils.isEmpty(group.getDesc())) {
				holder.descView.setVisibility(View.VISIBLE);
				holder.descView.setText(group.getDesc());
			} else {
				holder.descView.setVisibility(View.GONE);
			}

			for (int i = 0; i < size; i++) {
				View linesView = getLayoutInflater().inflate(R.layout.point_order_list_item_2, null);
				TextView textViewCode = (TextView) linesView.findViewById(R.id.textView_pro_code);
				TextView textViewResult = (TextView) linesView.findViewById(R.id.textView_pro_result);

				textViewCode.setText(prodDetailList.get(i).getSecurityCode());
				// Status 1 is shown in green as success and status 2 in grey as awaiting check;
				// any other status leaves the result view as inflated.
				if (prodDetailList.get(i).getStatus() == 1) {
					textViewResult.setTextColor(getResources().getColor(R.color.green2));
					if (mode == 0) {
						textViewResult.setText(R.string.order_regpoint_success_status_desc);
					} else {
						textViewResult.setText(R.string.exchange_success);
					}
				} else if (prodDetailList.get(i).getStatus() == 2) {
					textViewResult.setTextColor(getResources().getColor(R.color.b5));
					textViewResult.setText(R.string.order_wait_check_status_desc);
				}
				holder.container.addView(linesView);
			}
			return convertView;
		}
		private class ItemHolder {
			TextView nameView;
			TextView countView;
			LinearLayout container;
			View rootView;
			TextView descView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (detailTask != null && !detailTask.isCancelled()) {
			detailTask.cancel(true);
		}

		if (uploadTask != null && !uploadTask.isCancelled()) {
			uploadTask.cancel(true);
		}

	}

	private void lockMobileInput() {
		mTvMobile.setEnabled(false);
		bottomView.setVisibility(View.VISIBLE);
	}

	@Override
	public BaseRes doRequest(BaseReq req) {

		// Only function id 1 has a query; any other id returns null.
		switch (req.getFuntionId()) {

			case 1:
				return OrderBusiness.getInstance(this.getApplicationContext()).queryPointingOrderDetail(req);

		}
		return null;
	}


	private void handleOrderDetail(BaseRes res) {

		// A response arriving after the screen has begun finishing, for example after back or the
		// 604 dialog, is ignored.
		if (this.isFinishing())
			return;

		// Counts are rebuilt from this response; if it fails or has no products they stay 0.
		exchangeRemainCount = 0;
		pointRemainCount = 0;

		if ("100".equals(res.getCode())) {
			llMobile.setVisibility(View.VISIBLE);
			PointingOrderDetailRes dtlRes = (PointingOrderDetailRes) res;

			List<OrderProductGroupBean> pointingList = dtlRes
					.getPointingList();
			List<OrderProductGroupBean> exchangingList = dtlRes
					.getExchangingList();

			// With both lists null or empty a toast is shown, and the lists and summary keep their
			// previous contents.
			if ((pointingList == null || pointingList.isEmpty()) && (exchangingList == null || exchangingList.isEmpty())) {
				makeText(getResources().getString(R.string.dingdanchanpinshuliangcuowu));
				return;
			}

			if( TextUtils.isEmpty(dtlRes.getCouponName())){
				mOrderEventDescLayout.setVisibility(View.GONE);
				//活动提示标题
				tvOrderEventDec.setVisibility(View.GONE);
			}else{
				mOrderEventDescLayout.setVisibility(View.VISIBLE);
				tvOrderEventDec.setVisibility(View.VISIBLE);
				//活动提示标题
				tvOrderEventDec.setText(dtlRes.getCouponName());
			}
			showMobile(dtlRes.getBuyerMobile(), dtlRes.getScoreMobile());

			int totalCount = 0;
			
			int pointSize = 0;
			// A non-null but empty pointing list still shows the header.
			if (pointingList != null){
				//显示待积分产品
				tvRegpointProduct.setVisibility(View.VISIBLE);
				pointSize = pointingList.size();
			}else{
				tvRegpointProduct.setVisibility(View.GONE);
			}
			
			// Example: pointing groups with count 3 / remaining 1 and count 2 / remaining 0, plus
			// one exchange group with count 2 / remaining 2, give totalCount 7, pointRemainCount 1
			// and exchangeRemainCount 2.
			for (int i = 0; i < pointSize; i++) {
				totalCount += pointingList.get(i).getCount();
				pointRemainCount += pointingList.get(i).getRemainCount();
				
			}

			if (exchangingList != null && !exchangingList.isEmpty()) {
				int size = exchangingList.size();
				for (int i = 0; i < size; i++) {
					totalCount += exchangingList.get(i).getCount();
					exchangeRemainCount += exchangingList.get(i).getRemainCount();
				}
				presentLayout.setVisibility(View.VISIBLE);
			} else {
				presentLayout.setVisibility(View.GONE);
			}

			// When nothing is left to point or exchange, the scan button area is hidden and the
			// finished text is shown.
			if (pointRemainCount == 0 && exchangeRemainCount == 0) {
				bottomView.setVisibility(View.GONE);
				orderDescTv.setText(getResources().getString(R.string.order_regpoint_finished));
			} else {
				StringBuilder sb = new StringBuilder();
				// The numbers are wrapped in font tags and rendered through Html.fromHtml, so with
				// the example above the summary shows 7, 1 and 2 in red.
				sb.append("此订单共 <font color='#ff5252'>").append(totalCount).append("</font> 件,")
						.append("待积分产品 <font color='#ff5252'>").append(pointRemainCount).append("</font> 件,")
						.append("兑换产品 <font color='#ff5252'>").append(exchangeRemainCount).append("</font> 件");
				orderDescTv.setText(Html.fromHtml(sb.toString()));
				bottomView.setVisibility(View.VISIBLE);
			}

			pointingAdapter.setGroups(pointingList);
			exchangeAdapter.setGroups(exchangingList);

			ListViewUtil.fixListViewHeight(listView_scan_code);
			ListViewUtil.fixListViewHeight(listViewExchange);

			pointingAdapter.notifyDataSetChanged();
			exchangeAdapter.notifyDataSetChanged();
		}else if (res.getCode().equalsIgnoreCase("604")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(RegPointByScanActivity.this);
			builder.setIcon(R.drawable.ic_dialog_time);
			builder.setTitle(getString(R.string.tips));
			builder.setMessage(res.getDesc());
			builder.setNegativeButton(getString(R.string.btn_confirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							setResult(RESULT_OK);
							finish();
						}
					});
			builder.create().show();
		} else {
			makeText(res.getDesc());
		}
	}

	@Override
	public void handleResponse(BaseRes res) {
		// Only function id 1 is handled; other responses are ignored.
		int funcId = res.getFuntionId();
		switch (funcId) {
		case 1:
			handleOrderDetail(res);
			break;
		}
	}

}
