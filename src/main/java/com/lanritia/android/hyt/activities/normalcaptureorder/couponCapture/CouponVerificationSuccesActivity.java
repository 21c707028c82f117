/*
 * Confirmation screen shown after a coupon is verified; both its "完成" button and the back key
 * return to the member detail screen.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;

public class CouponVerificationSuccesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setTopLabel("验证成功");
		super.setContentView(R.layout.coupon_verification_succes_activity_layout);
		super.setTopLeftTextViewVisibility(View.VISIBLE);
		super.setTopLeftTextView("完成");

	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();

	}

	@Override
	public void onBackPressed() {

		Intent memberActivityintent = new Intent(this,
				MemberDetailActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a member detail screen already in the task and drops
		// the screens above it, instead of stacking a new copy.
		memberActivityintent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(memberActivityintent);
		finish();
	}

}
