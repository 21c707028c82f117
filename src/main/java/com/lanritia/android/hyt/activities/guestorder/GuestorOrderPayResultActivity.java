/*
 * Shows the outcome of a valet-order payment and decides where the user goes next. It can be
 * launched with a ready result bean, which is shown at once, or with an order code, pay type and
 * customer id, which trigger a server query. setData stores the pay status in payResultString.
 * That status then drives both the layout and the back-navigation targets in onBackPressed. A
 * pending result offers a refresh button that repeats the query, and a failed result shows a
 * pay-again button. Leaving after success, or confirming exit while pending, clears the shared
 * cart singleton and returns to the tab home.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.GuestorOrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.QueryPayResultReq;
import com.lanritia.android.hyt.domain.guestororder.QueryPayResultRes;
import com.lanritia.android.hyt.domain.guestororder.bean.ScanCodePayResultBean;
import com.lanritia.stat.utils.StatisticsUtil;

public class GuestorOrderPayResultActivity extends BaseActivity implements View.OnClickListener, HttpReqTaskLister {
	public String mOrderCode;// 订单编号
	public String mPayType;// 支付方式
	public String mCustomerId;// CRM标识
	private TextView nowStateTv, merchandiseTv, payTimeTv, businessNameTv, businessNumberTv, guestPhoneTv,
			orderTotalMoneyTv, payTotalMoneyTv, weixinNumberTv, weixinNumberNameTv, successOrFailTv; // 现在状态，产品名称，支付时间，门店名称，支付编号
																										// ，会员手机号，订单金额，支付金额，交易号，交易号名称,支付成功或失败
	private ImageView successOrFailIv;
	private Button payAgainBtn;
	/**
	 * Pay status from the last shown result: 1 success, 0 failure, 2 pending. It stays at the int
	 * default of 0 until a result arrives, so backing out before then opens settlement.
	 */
	private int payResultString;
	private LinearLayout bottomLayout;
	public final static String EXTRA_PAY_RESULT_BEAN = "ScanCodePayResultBean";
	private static final String EXTRA_ORDER_CODE = "order_code";
	private static final String EXTRA_PAY_TYPE = "pay_type";
	private static final String EXTRA_CUSTOMER_ID = "customer_id";

	@Override
	protected String getStatPageCode() {
		return "0307";
	}

	/**
	 * Launch path that makes the screen query the result itself, using these three values.
	 */
	public static void activeView(Activity activity, String orderCode, String payType, String customerId) {
		Intent it = new Intent(activity, GuestorOrderPayResultActivity.class);
		it.putExtra(EXTRA_ORDER_CODE, orderCode);
		it.putExtra(EXTRA_PAY_TYPE, payType);
		it.putExtra(EXTRA_CUSTOMER_ID, customerId);
		activity.startActivity(it);
	}

	/**
	 * Launch path with a result already in hand. This path sets no customer id extra, so
	 * mCustomerId reads as null unless the caller adds one.
	 */
	public static void activeView(Activity activity, ScanCodePayResultBean bean) {
		Intent it = new Intent(activity, GuestorOrderPayResultActivity.class);
		it.putExtra(EXTRA_PAY_RESULT_BEAN, bean);
		activity.startActivity(it);
	}

	/**
	 * findView must run before getIntentData, because on the bean path setData writes to the views
	 * immediately.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guestor_order_pay_result_activity);
		setTopLabel(R.string.scan_code_pay);
		findView();
		getIntentData();

	}

	private void findView() {
		successOrFailIv = (ImageView) findViewById(R.id.successOrFailIv);
		successOrFailTv = (TextView) findViewById(R.id.successOrFailTv);
		guestPhoneTv = (TextView) findViewById(R.id.guestPhoneTv);
		payTotalMoneyTv = (TextView) findViewById(R.id.payTotalMoneyTv);
		orderTotalMoneyTv = (TextView) findViewById(R.id.orderTotalMoneyTv);
		merchandiseTv = (TextView) findViewById(R.id.merchandiseTv);
		businessNameTv = (TextView) findViewById(R.id.businessNameTv);
		weixinNumberTv = (TextView) findViewById(R.id.weixinNumberTv);
		weixinNumberNameTv = (TextView) findViewById(R.id.weixinNumberNameTv);
		businessNumberTv = (TextView) findViewById(R.id.businessNumberTv);
		payTimeTv = (TextView) findViewById(R.id.payTimeTv);
		nowStateTv = (TextView) findViewById(R.id.nowStateTv);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);

		payAgainBtn = (Button) findViewById(R.id.payAgainBtn);

		payAgainBtn.setOnClickListener(this);
	}

	/**
	 * The presence of the serialized bean selects the path: if it is missing, the ids come from
	 * string extras and a query is sent, and if it is present, its values are shown directly.
	 */
	private void getIntentData() {

		ScanCodePayResultBean bean = (ScanCodePayResultBean) getIntent().getSerializableExtra(
				EXTRA_PAY_RESULT_BEAN);

		if (bean == null) {
			mOrderCode = getIntent().getStringExtra(EXTRA_ORDER_CODE);
			mPayType = getIntent().getStringExtra(EXTRA_PAY_TYPE);
			mCustomerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
			sendQueryResultReq();
		} else {
			ScanCodePayResultBean bean2 = (ScanCodePayResultBean) getIntent().getSerializableExtra(
					EXTRA_PAY_RESULT_BEAN);
			mOrderCode = bean2.getOrderCode();
			mPayType = bean2.getPayType();
			mCustomerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
			setData(bean2);
		}

	}

	/**
	 * Pay again reuses the order code, pay type and customer id captured when the screen was
	 * opened.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.payAgainBtn:// 再次支付
			SettlementPayCaptureActivity.activeView2(this, mOrderCode, mPayType, mCustomerId);
			break;
		}
	}

	/**
	 * 查询支付结果
	 */
	private void sendQueryResultReq() {
		// The same request is sent on first load when no bean was passed and on every refresh tap.
		QueryPayResultReq req = new QueryPayResultReq();
		req.setOrderCode(mOrderCode);
		req.setCustomerId(mCustomerId);
		req.setPayType(mPayType);
		HttpReqTask task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.query_pay_result, false);
		task.execute(req);
	}

	/**
	 * 设置支付结果数据显示
	 * 
	 * @param bean
	 */
	private void setData(ScanCodePayResultBean bean) {
		// A null bean, such as a reply without one, leaves the screen unchanged. A status other
		// than 0, 1 or 2 changes no state views but still fills the detail fields.
		if (bean != null) {
			payResultString = bean.getPayStatus();// 支付成功或失败
			if (payResultString == 1) { // 支付成功
				// 页面统计 -- 支付成功
				StatisticsUtil.addPV(this, "030700");

				successOrFailIv.setBackgroundResource(R.drawable.tips_3);
				bottomLayout.setVisibility(View.GONE);
				// On success the top-left text view reads "完成". Back and that view both lead to
				// onBackPressed, which goes home.
				setTopLeftTextViewVisibility(View.VISIBLE);
				successOrFailTv.setText("恭喜您，支付成功！");
				setTopLeftTextView("完成");
			} else if (payResultString == 0) {// 支付失败
				// 页面统计 -- 支付失败
				StatisticsUtil.addPV(this, "030701");

				successOrFailIv.setBackgroundResource(R.drawable.pinpai_none);
				successOrFailTv.setText(bean.getFailMemo());
				bottomLayout.setVisibility(View.VISIBLE);
				setLeftButtonVisibility(View.VISIBLE);
			} else if (payResultString == 2) {// 待支付
				// Only the pending state shows the refresh button, whose tap runs
				// doClickRightTextView.
				setRightButtonString(R.string.shuaxin);
				successOrFailIv.setBackgroundResource(R.drawable.pinpai_none);
				successOrFailTv.setText("等待支付中...");
				bottomLayout.setVisibility(View.GONE);
				setLeftButtonVisibility(View.VISIBLE);
			}

			// Masks the mobile as the first three characters, four stars, then characters 7 to 10,
			// so "13812345678" becomes "138****5678". The mobile must have at least 11 characters.
			String startPhone = bean.getMobile().substring(0, 3);
			String endPhone = bean.getMobile().substring(7, 11);
			guestPhoneTv.setText(startPhone + "****" + endPhone);
			payTotalMoneyTv.setText("￥" + bean.getPayPrice());
			orderTotalMoneyTv.setText("订单金额：￥" + bean.getOrderPrice());
			merchandiseTv.setText(bean.getSkuNames());
			businessNameTv.setText(bean.getMerchantsName());
			nowStateTv.setText(bean.getPayStatusName());
			payTimeTv.setText(bean.getPayDate());
			weixinNumberTv.setText(bean.getPayCode());
			businessNumberTv.setText(bean.getOrderCode());
			// Pay type "1" labels the transaction number as WeChat and "2" as Alipay. Any other
			// type keeps the label from the layout.
			if (bean.getPayType().equals("1")) {

				// 页面统计 -- 微信支付
				StatisticsUtil.addPV(this, "030600");

				weixinNumberNameTv.setText("微信单号：");
			} else if (bean.getPayType().equals("2")) {

				// 页面统计 --支付宝
				StatisticsUtil.addPV(this, "030601");
				weixinNumberNameTv.setText("支付宝单号：");
			}
		}

	}

	@Override
	public BaseRes doRequest(BaseReq request) {

		BaseRes res = GuestorOrderProvider.getInstance(this).queryPayResultReq(request);
		return res;
	}

	@Override
	public void doClickLeftBtn() {
		this.onBackPressed();
	}

	/**
	 * Back navigation depends on the last pay status. Success clears the cart data and returns to
	 * the tab home, failure returns to settlement, and pending asks for confirmation first.
	 * CLEAR_TOP with SINGLE_TOP removes the screens above an existing target instead of stacking a
	 * new one.
	 */
	@Override
	public void onBackPressed() {

		if (payResultString == 1) {// 跳转到首页
			ShoppingCardDataControler.getInstance().clearData();
			Intent intent = new Intent(this, TabsOfBottomActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			this.finish();
		} else if (payResultString == 0) {// 跳转到结算页面
			Intent intent = new Intent(this, SettlementActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			this.finish();
		} else if (payResultString == 2) {// 待支付

			showSureDialog();
		}

	}

	/**
	 * A reply with any code other than "100" only shows its description, so the previous status
	 * and views stay as they were.
	 */
	@Override
	public void handleResponse(BaseRes response) {
		if (!"100".equals(response.getCode())) {
			makeText(response.getDesc());
		} else {
			QueryPayResultRes res = (QueryPayResultRes) response;
			setData(res.getBean());
		}
	}

	/**
	 * Non-cancelable, so the user must choose. Yes clears the cart data and goes home, and No
	 * closes the dialog and stays on this screen.
	 */
	private void showSureDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("订单支付中，确定要退出吗？").setCancelable(false)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						ShoppingCardDataControler.getInstance().clearData();

						Intent intent = new Intent(GuestorOrderPayResultActivity.this,
								TabsOfBottomActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						GuestorOrderPayResultActivity.this.finish();
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.create().show();
	}

	/**
	 * Refresh for a pending payment sends the same query again, and the reply runs back through
	 * setData.
	 */
	@Override
	protected void doClickRightTextView() {
		super.doClickRightTextView();
		sendQueryResultReq();
	}

}
