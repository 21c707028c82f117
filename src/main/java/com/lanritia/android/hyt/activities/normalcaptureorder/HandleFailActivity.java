/*
 * Shows a failure screen for an order or points error, with the type and reason passed as intent
 * extras through activeView. initView chooses the labels by type and fills in a default reason
 * when none is given. goBack, reached from the button or the back key, returns to the scan screen
 * for points failures or to member detail for order failures. It clears the activities above that
 * target.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.ScanedCodeActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.ScanedCouponCodeActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;

public class HandleFailActivity extends BaseActivity{

	public static final String EXTRA_STRING_FAIL_TYPE = "failType";
	public static final String EXTRA_STRING_FAIL_REASON = "failReason";
	
	/**
	 * These values are compared with equals against the type extra, so callers must pass these
	 * exact constants.
	 */
	public static final String FAIL_TYPE_ORDER="order fail";
	public static final String FAIL_TYPE_REGPOINT="regpoint fail";

	// activity 控件
	private Button mBackButton;
	
	
	
	/**
	 * Only starts the screen. The caller decides whether to finish itself, as
	 * ChooseBuyStyleActivity does after a points failure.
	 */
	public static void activeView(Activity activity, String faileType, String faileDesc) {
		Intent it = new Intent(activity, HandleFailActivity.class);
		it.putExtra(HandleFailActivity.EXTRA_STRING_FAIL_TYPE, faileType);
		it.putExtra(HandleFailActivity.EXTRA_STRING_FAIL_REASON, faileDesc);
		activity.startActivity(it);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handlefail_activity);
		initView();
	}
	
	@Override
	public void onBackPressed() {
		goBack();
	}
	
	private void initView() {
		TextView failTypeTv = (TextView)findViewById(R.id.fail_type);
		TextView failreasonTv = (TextView)findViewById(R.id.failreason);
		mBackButton = (Button)findViewById(R.id.bt_query);
		
		//接收信息填冲控件
		Intent intent = getIntent();
		String failType = intent.getStringExtra(EXTRA_STRING_FAIL_TYPE);
		String failDesc = intent.getStringExtra(EXTRA_STRING_FAIL_REASON);

		// A type matching neither constant leaves the layout's default texts in place.
		if(FAIL_TYPE_REGPOINT.equals(failType)){
			mBackButton.setText("查看已扫产品");
			setTopLabel("积分失败");
			failTypeTv.setText("积分失败!");
			if(TextUtils.isEmpty(failDesc)){
				failDesc = "请重新扫描失败的产品";
			}
			failreasonTv.setText(failDesc);
		}else if(FAIL_TYPE_ORDER.equals(failType)){
			setTopLabel("积分失败");
			failTypeTv.setText(failDesc);
			mBackButton.setText("返回");
			if(TextUtils.isEmpty(failDesc)){
				failDesc = "请到待处理订单页接单后再重新积分";
			}	
			failreasonTv.setText(failDesc);
		}
		
		mBackButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.bt_query:{
				goBack();
				break;
			}
			default:
				break;
		}
	}
	
	private void goBack(){
		// With CLEAR_TOP and SINGLE_TOP, an existing instance of the target is brought forward and
		// everything above it is closed. For any other type nothing happens and this screen stays.
		if(getIntent().getStringExtra(EXTRA_STRING_FAIL_TYPE).equals(FAIL_TYPE_REGPOINT)){		
			// The scan screen is chosen from CaptureControl at the time back is pressed, using the
			// coupon one when a coupon is in use.
			Intent intent = new Intent(this,CaptureControl.getInstance().isUseCoupon()?ScanedCouponCodeActivity.class:ScanedCodeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}else if(getIntent().getStringExtra(EXTRA_STRING_FAIL_TYPE).equals(FAIL_TYPE_ORDER)){
			Intent intent = new Intent(this,MemberDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
	}
	
}
