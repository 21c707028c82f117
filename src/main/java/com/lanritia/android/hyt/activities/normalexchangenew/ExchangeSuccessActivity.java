/*
 * Shows the result of a successful exchange: the points used from the intent extra and a message
 * built around the member's phone number from the shared capture control. Both the top-left "完成"
 * button and the back key go to the member detail screen, clearing the screens above it and
 * finishing this one.
 */
package com.lanritia.android.hyt.activities.normalexchangenew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;

/**
 * 兑换成功
 */
public class ExchangeSuccessActivity extends BaseActivity {
	/**
	 * Extra key for the points used; it is read with getStringExtra, so the caller must put a
	 * String or the field shows nothing.
	 */
	public static String USE_POINR_NUM="usepointunm";
	private TextView usePoint;
	private TextView msgText;

	private ExchangeCaptureControl captureControl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.exchange_success_activity);
		super.setTopLeftTextView("完成");
		super.setTopLeftTextViewVisibility(View.VISIBLE);
		super.setTopLeftImageViewVisibility(View.GONE);
		captureControl=ExchangeCaptureControl.getInstance();
		initView();
		usePoint.setText(getIntent().getStringExtra(USE_POINR_NUM));
		StringBuffer msg=new StringBuffer();
		// The phone comes from the shared session, so it is whatever was stored when scanning
		// started.
		msg.append("会员（"+captureControl.getMenberPhoneNum()+"）每天有");
		msg.append("3次免费转盘机会，立即关注妈妈100即可抽奖");
		msgText.setText(msg.toString());
	}
	private void initView(){
		usePoint=(TextView)findViewById(R.id.usePoint);
		msgText=(TextView)findViewById(R.id.msgText);
	}
	
	@Override
	public void doClickLeftBtn() {
		goBack();
	}
	@Override
	public void onBackPressed() {
		goBack();
	}
	/**
	 * With CLEAR_TOP and SINGLE_TOP, an existing member detail screen in the task is reused and
	 * every screen above it is finished; finish() also closes this one.
	 */
	private void goBack(){
		Intent intent=new Intent(this,MemberDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

}
