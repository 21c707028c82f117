/*
 * Shows why a point registration or an order failed and offers one way forward. The caller passes
 * a fail type and reason as extras through start, and bindViews sets the button label, using a
 * default message when the reason is empty. The query button, the left button and back all run
 * handleFailAction. For a registration failure it returns to the scan screen flagged as failed;
 * for an order failure it opens member detail.
 */
package com.lanritia.android.hyt.point.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.point.PointOrder;

public class HandleFailActivity extends BaseActivity {

    private TextView failReasonView;
    private Button queryButton;

    public static final String EXTRA_FAIL_TYPE = "failType";
    public static final String EXTRA_FAIL_REASON = "failReason";

    /**
     * Only these two types are handled. Any other non-null type leaves the layout's default texts,
     * and the button then does nothing.
     */
    public static final String FAIL_TYPE_REGPOINT = "regpoint fail";
    public static final String FAIL_TYPE_ORDER = "order fail";

    public static void start(Activity activity, String failType, String faiReason) {
        Intent intent = new Intent(activity, HandleFailActivity.class);
        intent.putExtra(EXTRA_FAIL_TYPE, failType);
        intent.putExtra(EXTRA_FAIL_REASON, faiReason);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handlefail_activity);

        setTopLabel("积分结果");

        bindViews();
    }

    @Override
    public void doClickLeftBtn() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. With a registration failure and no current
        // PointOrder, it does nothing.
        handleFailAction(); // 执行查询动作
    }

    private void bindViews() {
        failReasonView = (TextView) findViewById(R.id.failreason);
        queryButton = (Button) findViewById(R.id.bt_query);

        Intent intent = getIntent();
        String failType = intent.getStringExtra(EXTRA_FAIL_TYPE);
        String failReason = intent.getStringExtra(EXTRA_FAIL_REASON);

        if (FAIL_TYPE_REGPOINT.equals(failType)) {
            queryButton.setText("查看已扫产品");
            failReasonView.setText(TextUtils.isEmpty(failReason) ? "请重新扫描失败的产品" : failReason);
        } else if (FAIL_TYPE_ORDER.equals(failType)) {
            queryButton.setText("返回");
            failReasonView.setText(TextUtils.isEmpty(failReason) ? "请到待处理订单页接单后再重新积分" : failReason);
        }

        queryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_query:
                handleFailAction();
                break;
        }
    }

    private void handleFailAction() {
        String failType = getIntent().getStringExtra(EXTRA_FAIL_TYPE);
        if (failType.equals(FAIL_TYPE_REGPOINT)) {
            if (PointOrder.getCurrent() != null) {
                // Orders being edited go to ScanedCouponCodeActivity, and all others go to
                // ScanedCodeActivity.
                Intent intent = new Intent(this,
                        PointOrder.getCurrent().isEditing() ? ScanedCouponCodeActivity.class
                                : ScanedCodeActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a running scan screen and removes the screens
                // above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("failed", true);// 失败标志
                startActivity(intent);
                finish();
            }

        } else if (failType.equals(FAIL_TYPE_ORDER)) {
            NewMemberDetailActivity.start(this,"","");
            finish();
        }
    }

}
