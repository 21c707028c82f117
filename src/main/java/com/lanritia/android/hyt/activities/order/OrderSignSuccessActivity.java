/*
 * Shows the outcome of a signed delivery: the order code and price, the point and payment status,
 * and a bank-card prompt area, all taken from the extras that OrderSignActivity passed in. The
 * confirm button fetches the first page of orders through HttpReqTask, with this activity
 * supplying doRequest and handleResponse. The list is returned to the caller as the "list" extra
 * with RESULT_OK, and the screen finishes. The point-registration button opens the scan screen for
 * this order code and also finishes with RESULT_OK. In both cases OrderSignActivity then finishes
 * too.
 */
package com.lanritia.android.hyt.activities.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.regpoint.RegPointByScanActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.CheckBankCardFragmentActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.businesslayer.provider.OrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.CommonListRes;
import com.lanritia.android.hyt.domain.order.OrderListReq;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;

/**
 * 货运送达签单成功
 */
public class OrderSignSuccessActivity extends BaseActivity implements HttpReqTaskLister {
	private HttpReqTask task;
	private TextView tv_OrderId;
	private TextView tv_OrderPrice;
	private Button bt_confirm;
	private Button bt_regpoint;
	/**
	 * Function id for the order-list request; doRequest and handleResponse match on it.
	 */
	private final int taskCode = 0;
	private TextView tv_jifen_statu;
	private TextView tv_zhifu_statu;
	private int operator;
	private String popupTips;
	private String payed;
	//收款认证提示区
	private RelativeLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.order_sign_success_activity);

		setTopLabel(getResources().getString(R.string.caozuochenggong));

		FindAndInitView();
		
		//显示对应提示 需要经过判断
		this.operator = getIntent().getIntExtra("operator", 0);
		this.popupTips = getIntent().getStringExtra("popuptips");
		this.payed = getIntent().getStringExtra("payed");
		if (operator == 0) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}

		String pointed = getIntent().getStringExtra("pointed");
		StringBuffer jifen =new StringBuffer();
		// Only the exact value "0" shows the not-yet text; null, empty or any other value shows
		// the done text.
		if (pointed != null && !TextUtils.isEmpty(pointed)&& "0".equals(pointed)) {
			//未积分
			jifen.append("<font color=#606060>积分状态：</font>");
			jifen.append("<font color=#FF6600>未积分</font>");
		}else{
			//已积分
			jifen.append("<font color=#606060>积分状态：</font>");
			jifen.append("<font color=#FF6600>已积分</font>");
		 }
		
		tv_jifen_statu.setText(Html.fromHtml(jifen.toString()));//积分的状态
		
		StringBuffer  zhifu =new StringBuffer();
		// Same rule as the point status: only "0" means unpaid.
		if (payed!= null && !TextUtils.isEmpty(payed)&& "0".equals(payed)) {
			//未支付
			zhifu.append("<font color=#606060>支付状态：</font>");
			zhifu.append("<font color=#FF6600>未支付</font>");
		}else{
			//已支付
			zhifu.append("<font color=#606060>支付状态：</font>");

			zhifu.append("<font color=#FF6600>已支付</font>");
		 }
		tv_zhifu_statu.setText(Html.fromHtml(zhifu.toString()));				//支付状态
		
	}

	@Override
	protected void onDestroy() {
		// Cancels any list request started by the confirm button before teardown.
		if (task != null) {
			task.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_confirm:
			// Requests page 0, size 10, of type "3" orders; the result is handed back to the
			// caller rather than shown here.
			OrderListReq request = new OrderListReq();
			request.setType("3");
			request.setPageNo("0");
			request.setPageSize("10");
			request.setOperatorFlag(1);
			task = new HttpReqTask(this, this);
			request.setFuntionId(taskCode);
			task.execute(request);
			break;
			//点击进入收款银行卡认证界面
		case R.id.layout:
			// A non-blank popuptips extra means only an info dialog is shown; otherwise the
			// bank-card screen opens.
			if (!StringUtils.isBlank(popupTips)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("温馨提示");
				builder.setMessage("收款银行卡需要由店主来填写，请联系店主登录商家中心设置。");
				builder.setNegativeButton("知道", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.create().show();
			} else {
				Intent intent = new Intent(this, CheckBankCardFragmentActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.bt_regpoint_sing_success:
			Intent intent = new Intent(this,RegPointByScanActivity.class);
			intent.putExtra("orderCode", getIntent().getStringExtra("orderCode"));
			startActivity(intent);
			// RESULT_OK without data still makes OrderSignActivity finish, so the user lands back
			// at its caller.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	public void FindAndInitView() {
		layout = (RelativeLayout) findViewById(R.id.layout);
		tv_OrderId = (TextView) findViewById(R.id.tv_orderid);
		tv_OrderPrice = (TextView) findViewById(R.id.tv_orderprice);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_regpoint = (Button) findViewById(R.id.bt_regpoint_sing_success);
		tv_jifen_statu = (TextView) findViewById(R.id.jifenstatu);
		tv_zhifu_statu = (TextView) findViewById(R.id.zhifustatu);

		// The price extra goes into the HTML markup as-is; a missing extra is appended as the text
		// "null".
		StringBuffer text = new StringBuffer();
		text.append("<font color=#606060>订单总价：</font><font color=#FF6600>");
		text.append(getIntent().getStringExtra("OrderPrice"));
		text.append("</font><font color=#606060>元</font>");

		tv_OrderId.setText(getResources().getString(R.string.dingdanbianhao) + "："
				+ getIntent().getStringExtra("orderCode"));
		tv_OrderPrice.setText(Html.fromHtml(text.toString()));

		// No case in onClick matches these two views, so taps on them reach only super.onClick.
		tv_OrderId.setOnClickListener(this);
		tv_OrderPrice.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);
		bt_regpoint.setOnClickListener(this);
		layout.setOnClickListener(this);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {

		switch (request.getFuntionId()) {
		case taskCode:
			OrderListReq req = (OrderListReq) request;
			// Loads the list through OrderProvider; other ids return null.
			return OrderProvider.getInstance(getApplicationContext()).getOrderList(req);
		default:
			break;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleResponse(BaseRes response) {
		if (response != null) {
			// Only the function id is checked, so any non-null reply for taskCode is cast to
			// CommonListRes and its datas are returned as "list". OrderSignActivity then forwards
			// that list to its own caller.
			if (response.getFuntionId() == taskCode) {
				CommonListRes res = (CommonListRes) response;
				ArrayList<CommonTableItem> list = (ArrayList<CommonTableItem>) res.getDatas();
				Intent intent = new Intent();
				intent.putExtra("list", list);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
