package com.lanritia.android.hyt.point.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanritia.android.hyt.activities.base.BaseActivity;

/**
 * SA 发券: issues coupons to the member in "customerId" through the coupon campaign group list
 * (ChooseCouponCampaignGroupActivity, which loads the groups itself when "from" is set). "goback"
 * tells where the caller returns to (memberDetail, homeActivity, huiyuanchaxun); this screen just
 * hands over and closes.
 */
public class SASendCouponsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String customerId = getIntent().getStringExtra("customerId");
        if (TextUtils.isEmpty(customerId)) {
            makeText("会员信息不存在");
            finish();
            return;
        }
        Intent intent = new Intent(this, ChooseCouponCampaignGroupActivity.class);
        intent.putExtra("from", "saSendCouponsActivity");
        intent.putExtra("customerId", customerId);
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        intent.putExtra("goback", getIntent().getStringExtra("goback"));
        startActivity(intent);
        finish();
    }
}
