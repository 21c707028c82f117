/*
 * Shows a confirmation text built from the current point capture state and, on confirmation, sends
 * a coupon request and then opens the success H5 page. PointCaptureState.getCurrent() is read in
 * onCreate and again on success, and PointOrder.getCurrent() is read when building the result URL,
 * so both must already be set. The request goes through doRequest to CouponActionClient, and
 * handleResponse receives the result.
 */
package com.lanritia.android.hyt.point.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.CouponActionClient;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.coupon.ConsumeCouponReq;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointOrder;

/**
 * 会员活动优惠领取提示界面
 * 
 * 
 */

public class SureJoinActivity extends BaseActivity implements SimpleRequestHandler {
	private PointCaptureState pointContext;

	private TextView infoTextView;
	private Button confirmButton;

	private RequestAsyncTask requestTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.sure_join_activity);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel(R.string.sure_join_activity);

		// Dereferenced straight away below, so a current state must exist before this activity
		// starts.
		pointContext = (PointCaptureState) PointCaptureState.getCurrent();

		infoTextView = (TextView) findViewById(R.id.sureJoinTv);
		StringBuffer sb = new StringBuffer();
		// Text format: shop code, masked phone in full-width parentheses, "确认参加", a newline, then
		// the coupon name.
		sb.append(pointContext.getShopCode()).append("（" + pointContext.getMaskedPhone() + "）").append("确认参加\n")
				.append(pointContext.getPointInfo().getCouponName());
		infoTextView.setText(sb.toString());

		confirmButton = (Button) findViewById(R.id.sureJoinBtn);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// 此处直接发送优惠券领取的请求
				ConsumeCouponReq req = new ConsumeCouponReq();
				// The customer id field takes getShopName() and the coupon code takes
				// getDisplayTitle() from the capture state.
				req.setCustomerId(pointContext.getShopName());
				req.setCouponCode(pointContext.getDisplayTitle());

				requestTask = new RequestAsyncTask(SureJoinActivity.this, SureJoinActivity.this);
				// A progress dialog covers the request.
				requestTask.showProgressDialog(R.string.doing_getdata_message, false);
				requestTask.execute(req);
			}
		});
	}

	@Override
	public BaseRes doRequest(BaseReq baseRequest) {
		// Every request from this activity goes to sendCoupon.
		return CouponActionClient.getInstance(this).sendCoupon(baseRequest);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// 判断数据格式是否是正确请求，或者数据格式是否合法
		if (!"100".equals(response.getCode())) {
			// Any code other than "100" only shows the server's description and stays on this
			// page.
			makeText(response.getDesc());
		} else {
			// When the current order is editing, a couponType parameter from the capture state's
			// point info is added before customerId; otherwise only customerId is appended.
			String url = PointOrder.getCurrent().isEditing()
					?

					H5UrlUtil.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL) + "&couponType="
							+ ((PointCaptureState) PointCaptureState.getCurrent()).getPointInfo().getCouponTypeCode() + "&customerId="
							+ PointOrder.getCurrent().getShopName()
					: H5UrlUtil.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL) + "&customerId="
							+ PointOrder.getCurrent().getShopName();

			// Passes -1, the response and the current order's shop name, shop code and masked
			// phone with the URL.
			RegpointSuccessH5Activity.startWithResponse(this, url, -1, response, PointOrder
					.getCurrent().getShopName(), PointOrder.getCurrent().getShopCode(),
					PointOrder.getCurrent().getMaskedPhone());
		}

	}
}
