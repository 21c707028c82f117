/*
 * Confirms a points award: the count comes from the EXTRA_STRING_REGPOINT intent extra and the
 * customer tip from CaptureControl. The done button and the back key both call goBack, which
 * returns to an existing MemberDetailActivity and finishes this screen.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.util.StringUtils;

public class RegpointSuccessActivity extends BaseActivity {
	public static final String EXTRA_STRING_QRCODE_URL = "qrcodeUrl";
	public static final String EXTRA_STRING_REGPOINT = "regpointCount";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.regpoint_successful_activity);

		setLeftButtonVisibility(View.VISIBLE);
		setTopLeftTextView("完成");
		setTopLeftTextViewVisibility(View.VISIBLE);
		setTopLeftImageViewVisibility(View.GONE);
		
		initView();
	}

	private void initView() {

		final TextView tvQrcodeTips = (TextView) findViewById(R.id.tv_qrcode_tips);
		final TextView regpoint_num = (TextView) findViewById(R.id.regpoint_num);

		// If the extra is missing this is null, and setText then leaves the count empty.
		String regpointcount = getIntent().getStringExtra(EXTRA_STRING_REGPOINT);
		
		regpoint_num.setText(regpointcount);
		
		setTopLabel("积分成功");
		
		String mobile = CaptureControl.getInstance().getCustomerMobile();
		String memberName = CaptureControl.getInstance().getCustomerName();

		String strFormat = getResources().getString(R.string.regpoint_result_qrcode_tips);
		String tipText = String.format(strFormat, memberName, mobile);
		tipText = StringUtils.toDBC(tipText);
		// The formatted tip, with name then mobile, is set as plain text; unlike the payment
		// screen, it is not parsed as HTML.
		tvQrcodeTips.setText(tipText);
		
	}

	@Override
	public void onBackPressed() {
		goBack();
	}
	
	@Override
	public void doClickLeftBtn() {
		goBack();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			break;
		default:
			break;
		}
	}

	private void goBack() {
		
		Intent intent = new Intent(this, MemberDetailActivity.class);
		// Clears the activities above an existing member detail screen and reuses it rather than
		// creating another.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		this.finish();
		
	}
	
}
