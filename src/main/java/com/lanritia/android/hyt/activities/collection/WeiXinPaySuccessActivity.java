/*
 * Shows the details of a completed payment passed in by the collection screen. onCreate reads the
 * result object from the intent extra, and initView fills each text field, skipping any value that
 * is null or empty so the layout's own text stays.
 */
package com.lanritia.android.hyt.activities.collection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.domain.collection.GetWeiXinCollectionResultRes;

import java.util.Date;

/** 
 * 类描述：微信支付成功页面
 */
public class WeiXinPaySuccessActivity extends BaseActivity {
	/**
	 * Key under which the collection screen stores the serializable result.
	 */
	public static String EXTRA_RES = "result";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.weixin_pay_success_activity);
		// The cast yields null if the extra is missing; initView then only sets up the title bar.
		GetWeiXinCollectionResultRes res = (GetWeiXinCollectionResultRes)this.getIntent().getSerializableExtra(EXTRA_RES);
		initView(res);
	}
	
	/**
	 * Builds a result filled with fixed sample values, with the current time for both dates.
	 */
	private GetWeiXinCollectionResultRes initData() {
		GetWeiXinCollectionResultRes res = new GetWeiXinCollectionResultRes();
		res.setAmount("￥1250.00元");
		res.setBankCardNo("6200000000000000");
		res.setBankName("工商银行");
		res.setCreateTime(new Date());
		res.setDesc("成功支付");
		res.setTerminalCode("001");
		res.setTerminalName("示例门店");
		res.setTransactionStatus("支付成功");
		res.setTransactionTime(new Date());
		res.setOrderCode("24258301124144");
		return res;
	}

	/**
	 * The back button and title are set before the null check, so they appear even without a
	 * result.
	 */
	private void initView(GetWeiXinCollectionResultRes res) {
		this.setLeftButtonVisibility(View.VISIBLE);
		this.setTopLabel(getResources().getString(R.string.pay_successful));
		if (res != null) {
			TextView order_code = (TextView) findViewById(R.id.order_code);
			TextView set_order_time = (TextView) findViewById(R.id.set_order_time);
			TextView shop_name = (TextView) findViewById(R.id.shop_name);
			TextView shop_code = (TextView) findViewById(R.id.shop_code);
			TextView send_card_name = (TextView) findViewById(R.id.send_card_name);
			TextView sendcard_num = (TextView) findViewById(R.id.sendcard_num);
			TextView business_time = (TextView) findViewById(R.id.business_time);
			TextView trade_state = (TextView) findViewById(R.id.trade_state);
			TextView trade_price = (TextView) findViewById(R.id.trade_price);
			if (!TextUtils.isEmpty(res.getOrderCode())) {
				order_code.setText(res.getOrderCode());
			}
			
			Date orderTime = res.getCreateTime();
			// toLocaleString formats in the device's default locale; a null date leaves the field
			// unchanged.
			if (orderTime != null && !TextUtils.isEmpty(orderTime.toLocaleString())) {
				set_order_time.setText(orderTime.toLocaleString());
			}	
			if (!TextUtils.isEmpty(res.getTerminalName())) {
				shop_name.setText(res.getTerminalName());
			}	
			if (!TextUtils.isEmpty(res.getTerminalCode())) {
				shop_code.setText(res.getTerminalCode());
			}
			if (!TextUtils.isEmpty(res.getBankName())) {
				send_card_name.setText(res.getBankName());
			}
			if (!TextUtils.isEmpty(res.getBankCardNo())) {
				sendcard_num.setText(res.getBankCardNo());
			}							
			// Same handling as the order time: null leaves the field unchanged.
			Date businessTime = res.getTransactionTime();
			if (businessTime != null && !TextUtils.isEmpty(businessTime.toLocaleString())) {
				business_time.setText(businessTime.toLocaleString());
			}				
			if (!TextUtils.isEmpty(res.getTransactionStatus())) {
				trade_state.setText(res.getTransactionStatus());
			}
			// The amount string is shown as received, with no formatting.
			if (!TextUtils.isEmpty(res.getAmount())) {
				trade_price.setText(res.getAmount());
			}
						
		}

	}
}
