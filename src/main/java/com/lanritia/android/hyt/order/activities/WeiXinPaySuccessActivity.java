/*
 * Shows the details of a completed payment. onCreate reads a GetWeiXinCollectionResultRes from the
 * intent under resultExtra and hands it to showResult, which sets the title and back button and
 * copies each non-empty field into its TextView. A missing result leaves every field as the layout
 * defines it.
 */
package com.lanritia.android.hyt.order.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.domain.collection.GetWeiXinCollectionResultRes;

import java.util.Date;

public class WeiXinPaySuccessActivity extends BaseActivity {

	/**
	 * Key shared with WeiXinCollectionActivity, which puts the payment result under it before
	 * starting this screen.
	 */
	public static String resultExtra = "result";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixin_pay_success_activity);

		Intent i = getIntent();
		// getSerializableExtra returns null when the extra is absent; casting null succeeds and
		// showResult handles it.
		GetWeiXinCollectionResultRes result = (GetWeiXinCollectionResultRes) i
				.getSerializableExtra(resultExtra);
		showResult(result);
	}
	
	/**
	 * Builds a result with fixed values in every field showResult displays; both dates are the
	 * moment of the call.
	 */
	private GetWeiXinCollectionResultRes createSampleResult(){
		GetWeiXinCollectionResultRes result = new GetWeiXinCollectionResultRes();
		result.setAmount("￥1250.00元");
		result.setBankCardNo("6200000000000000");
		result.setBankName("工商银行");
		result.setCreateTime(new Date());
		result.setDesc("成功支付");
		result.setTerminalCode("001");
		result.setTerminalName("示例门店");
		result.setTransactionStatus("支付成功");
		result.setTransactionTime(new Date());
		result.setOrderCode("24258301124144");
		
		return result;
	}

	private void showResult(GetWeiXinCollectionResultRes result) {
		setLeftButtonVisibility(View.VISIBLE);
		this.setTopLabel(getResources().getString(R.string.pay_successful));

		// Header and back button are set before this check, so the screen keeps its title and way
		// back even with no result.
		if (result == null) {

			return;
		}
		TextView orderCode = (TextView) findViewById(R.id.order_code);
		TextView setOrderTime = (TextView) findViewById(R.id.set_order_time);
		TextView shopName = (TextView) findViewById(R.id.shop_name);
		TextView shopCode = (TextView) findViewById(R.id.shop_code);
		TextView sendCardName = (TextView) findViewById(R.id.send_card_name);
		TextView sendCardNum = (TextView) findViewById(R.id.sendcard_num);
		TextView businessTime = (TextView) findViewById(R.id.business_time);
		TextView tradeState = (TextView) findViewById(R.id.trade_state);
		TextView tradePrice = (TextView) findViewById(R.id.trade_price);

		// Each field is written only when non-empty, so missing values keep the layout's default
		// text rather than blanking it.
		if (!TextUtils.isEmpty(result.getOrderCode())) {
			orderCode.setText(result.getOrderCode());
		}
		Date createTime = result.getCreateTime();
		// toLocaleString formats the date in the device's default locale; a null date is skipped
		// before it is called.
		if (createTime != null
				&& !TextUtils.isEmpty(createTime.toLocaleString())) {
			setOrderTime.setText(createTime.toLocaleString());
		}

		if (!TextUtils.isEmpty(result.getTerminalName())) {
			shopName.setText(result.getTerminalName());
		}

		if (!TextUtils.isEmpty(result.getTerminalCode())) {
			shopCode.setText(result.getTerminalCode());
		}

		if (!TextUtils.isEmpty(result.getBankName())) {
			sendCardName.setText(result.getBankName());
		}

		if (!TextUtils.isEmpty(result.getBankCardNo())) {
			sendCardNum.setText(result.getBankCardNo());
		}

		Date transactionTime = result.getTransactionTime();
		if (transactionTime != null
				&& !TextUtils.isEmpty(transactionTime.toLocaleString())) {
			businessTime.setText(transactionTime.toLocaleString());
		}

		if (!TextUtils.isEmpty(result.getTransactionStatus())) {
			tradeState.setText(result.getTransactionStatus());
		}

		if (!TextUtils.isEmpty(result.getAmount())) {
			tradePrice.setText(result.getAmount());
		}
	}
}
