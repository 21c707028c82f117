/*
 * Shows the coupon verification success page. Back, the left button and the right text all start
 * NewMemberDetailActivity with two empty strings.
 */
package com.lanritia.android.hyt.point.activities;

import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;

public class CouponVerificationSuccesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTopLabel("验证成功");
        super.setContentView(R.layout.coupon_verification_succes_activity_layout);
        super.setTopLeftTextViewVisibility(View.GONE);
        setLeftButtonVisibility(View.VISIBLE);
        super.setRightTextViewString("完成");
    }

    @Override
    public void doClickLeftBtn() {
        onBackPressed();
    }

    @Override
    protected void doClickRightTextView() {
        super.doClickRightTextView();
        onBackPressed();
    }

    /**
     * Starts member detail without finishing this screen or calling super, so the default back
     * behaviour never runs.
     */
    @Override
    public void onBackPressed() {
        NewMemberDetailActivity.start(this,"","");
    }
}
