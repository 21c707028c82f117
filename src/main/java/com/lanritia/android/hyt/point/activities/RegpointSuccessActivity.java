/*
 * Shows the points earned by a registration, read from the regpointCount extra, and a QR code tip
 * built from the current PointOrder's shop code and masked phone. Back and the left button both
 * finish this screen. When a PointOrder exists, they first open member detail with the order's
 * masked phone and shop name.
 */
package com.lanritia.android.hyt.point.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.util.TextHelper;

/**
 * 功能描述：积分成功
 */

public class RegpointSuccessActivity extends BaseActivity {

    /**
     * Read with getStringExtra, so the caller must put a String. An int extra would read as null.
     */
    public static final String EXTRA_REGPOINT_COUNT = "regpointCount";
    public static final String EXTRA_QRCODE_URL = "qrcodeUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.regpoint_successful_activity);

        setLeftButtonVisibility(View.VISIBLE);
        setTopLeftTextView("完成");
        setTopLeftTextViewVisibility(View.VISIBLE);
        setTopLeftImageViewVisibility(View.GONE);

        showRegpointInfo();
    }

    private void showRegpointInfo() {

        TextView qrcodeTipTV = (TextView) findViewById(R.id.tv_qrcode_tips);
        TextView regpointNumTV = (TextView) findViewById(R.id.regpoint_num);
        String regpointCount = getIntent().getStringExtra(EXTRA_REGPOINT_COUNT);
        regpointNumTV.setText(regpointCount);

        setTopLabel("积分成功");

        // Fills shop code and then masked phone into the tip, shown as plain text rather than
        // HTML.
        String phone = PointOrder.getCurrent().getMaskedPhone();
        String shopCode = PointOrder.getCurrent().getShopCode();
        qrcodeTipTV.setText(TextHelper.toHalfWidth(String.format(getResources().getString(R.string.regpoint_result_qrcode_tips), shopCode, phone)));
    }

    @Override
    public void onBackPressed() {
        goToMemberDetail();
    }

    @Override
    public void doClickLeftBtn() {
        goToMemberDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    private void goToMemberDetail() {
        // With no current PointOrder, the screen still finishes, just without opening member
        // detail.
        if (PointOrder.getCurrent() != null) {
            NewMemberDetailActivity.start(this, PointOrder.getCurrent().getMaskedPhone(), PointOrder
                    .getCurrent().getShopName());
        }
        finish();
    }
}
