/*
 * Shows a successful exchange: the deducted points passed in the intent and a message built around
 * the member's phone from ExchangeManager. Back and the top-left button both go through
 * returnToMemberDetail, which brings MemberDetailActivity forward with the stored customer id and
 * finishes this screen. The top-right text opens member detail without finishing.
 */
package com.lanritia.android.hyt.exchange.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.exchange.ExchangeManager;
import com.lanritia.android.hyt.member.activities.MemberDetailActivity;
import com.lanritia.android.hyt.util.DebugLogger;

public class ExchangeSuccessActivity extends BaseActivity {

	/**
	 * Extra keys under which callers pass the deducted points and the customer id.
	 */
	public static String USE_POINT_NUM_EXTRA = "usepointunm";
	public static String CUSTOMER_ID_EXTRA = "CustomerId";

	private ExchangeManager exchangeManager;
	// 扣减积分
	private TextView usePointText;
	private TextView msgText;
	// 跳转会员详情界面用的客户id
	private String customerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.exchange_success_activity);
		super.setTopLabel("兑换结果");
		super.setTopLeftImageViewVisibility(View.VISIBLE);
		DebugLogger.log("kdhsmcg");
		exchangeManager = ExchangeManager.getInstance();

		bindViews();
		// The points are shown exactly as the string extra gives them.
		usePointText.setText(getIntent().getStringExtra(USE_POINT_NUM_EXTRA));

		// 记录用户id，用于返回会员详情界面
		customerId = getIntent().getStringExtra(CUSTOMER_ID_EXTRA);

		StringBuffer buffer = new StringBuffer();
		// The phone comes from the shared manager, not from the intent.
		buffer.append("会员（" + exchangeManager.getPhone() + "）每天有" + "3次免费转盘机会，立即关注乐育家即可抽奖");
		msgText.setText(buffer.toString());
		// Starts member detail on top of this screen without flags, so this screen stays on the
		// back stack.
		findViewById(R.id.common_capture_rigth_textView).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								ExchangeSuccessActivity.this,
								MemberDetailActivity.class);
						intent.putExtra("cusId", customerId);
						startActivity(intent);
					}

				});
	}

	private void bindViews() {
		usePointText = (TextView) findViewById(R.id.usePoint);
		msgText = (TextView) findViewById(R.id.msgText);

	}

	@Override
	public void doClickLeftBtn() {
		returnToMemberDetail();
	}

	@Override
	public void onBackPressed() {
		returnToMemberDetail();
	}

	private void returnToMemberDetail() {
		Intent intent = new Intent(this, MemberDetailActivity.class);
		// CLEAR_TOP removes every activity above an existing MemberDetailActivity, and SINGLE_TOP
		// reuses that instance instead of creating a new one; finish removes this screen in either
		// case.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("cusId", customerId);
		startActivity(intent);
		finish();
	}

}
