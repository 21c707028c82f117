/*
 * Confirms that the verified customer joins the coupon's activity. It shows the customer name,
 * phone and coupon title read from the shared controller, and a button sends a consume request for
 * that coupon code and customer. The request runs through HttpReqTask with this activity as
 * listener: doRequest makes the provider call, and handleResponse either opens the success screen
 * or shows the server's message.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCouponCodeControler;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CouponProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.coupon.ConsumeCouponReq;

/**
 * 确认参加活动
 */
public class SureJoinActivity extends BaseActivity implements HttpReqTaskLister {

	/**
	 * 确认参加
	 */
	private Button sureJoinBtn;

	/**
	 * 确认参加信息
	 */
	private TextView sureJoinTv;

	private SecurutyCouponCodeControler controler = null;

	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.sure_join_activity);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel(R.string.sure_join_activity);
		controler = (SecurutyCouponCodeControler) SecurutyCouponCodeControler
				.getInstance();
		sureJoinTv = (TextView) findViewById(R.id.sureJoinTv);
		// Builds, for example, "Name（phone）确认参加", then the coupon title on a second line. The
		// controller must already hold a coupon, because getCoupon() is dereferenced here.
		StringBuffer msg = new StringBuffer();
		msg.append(controler.getCustomerName());
		msg.append("（" + controler.getCustonmerPhoneNum() + "）");
		msg.append("确认参加\n");
		msg.append(controler.getCoupon().getCouponTitle());
		sureJoinTv.setText(msg.toString());
		sureJoinBtn = (Button) findViewById(R.id.sureJoinBtn);
		sureJoinBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Customer id and coupon code are read when the button is tapped, so the request
				// carries whatever the controller holds at that moment.
				ConsumeCouponReq req = new ConsumeCouponReq();
				req.setCustomerId(controler.getCustomerID());
				req.setCouponCode(controler.getCouponCode());
				// Each tap creates a fresh task and replaces the field.
				task = new HttpReqTask(SureJoinActivity.this,SureJoinActivity.this);
				task.displayProgressDialog(R.string.doing_getdata_message, false);
				task.execute(req);
			}
		});
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		return CouponProvider.getInstance(this)
				.couponConsumeCoupon(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Only code "100" counts as success. On success this screen is not finished, so it stays
		// beneath the success screen.
		if (!"100".equals(response.getCode())) {
			makeText(response.getDesc());
		} else {
			Intent intent = new Intent(SureJoinActivity.this,
					CouponVerificationSuccesActivity.class);
			startActivity(intent);
		}

	}

}
