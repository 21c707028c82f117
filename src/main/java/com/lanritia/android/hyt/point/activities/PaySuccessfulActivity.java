/*
 * Shows the result of a paid order or a point registration, using a PaySuccessfulBean passed
 * through IntentParams, and lets the user view and save a receipt image. showPaymentInfo fills the
 * header and fields. A showSuccessImg of "1" chooses the paid layout with the amount; any other
 * value chooses the points-only text. The right text opens billLayout as an overlay, whose back
 * button hides it and whose save button writes total_layout to an image file named from orderCode.
 */
package com.lanritia.android.hyt.point.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvovel.libutils.IntentParams;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.beans.PaySuccessfulBean;
import com.lanritia.android.hyt.util.BitmapFileSaver;
import com.lanritia.android.hyt.util.StorageUtil;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.ViewCaptureUtil;

/**
 * 功能描述：支付成功
 */

public class PaySuccessfulActivity extends BaseActivity {

    /**
     * Receipt overlay, shown by the right text and hidden by its own back button.
     */
    private View billLayout;
    /**
     * Names the saved receipt file. It stays null when no bean was passed.
     */
    private String orderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_successful_activity);
        PaySuccessfulBean bean = (PaySuccessfulBean) IntentParams.getParams(this);
        showPaymentInfo(bean);
    }

    private void showPaymentInfo(PaySuccessfulBean bean) {
        // The header is set up before the null check, so the screen keeps its title and buttons
        // even without data.
        setLeftButtonVisibility(View.VISIBLE);
        setTopLabel("交易成功");
        setRightTextViewString("查看小票");
        setTopLeftTextView("完成");
        setTopLeftTextViewVisibility(View.VISIBLE);
        setTopLeftImageViewVisibility(View.GONE);

        if (bean == null)
            return;

        TextView orderCodeTV = (TextView) findViewById(R.id.order_code);
        TextView setOrderTimeTV = (TextView) findViewById(R.id.set_order_time);
        TextView orderMemberTV = (TextView) findViewById(R.id.order_member);
        TextView payTimeTV = (TextView) findViewById(R.id.pay_time);
        TextView payMethodTV = (TextView) findViewById(R.id.pay_method);
        TextView payMoneyTV = (TextView) findViewById(R.id.pay_money);
        TextView regpointStateTV = (TextView) findViewById(R.id.regpoint_state);
        TextView regpointCountTV = (TextView) findViewById(R.id.regpoint_count);
        TextView payMoneyTextView = (TextView)findViewById(R.id.tv_amount);
        TextView qrcodeTipTV = (TextView) findViewById(R.id.tv_qrcode_tips);
        TextView paySuccessTipTV = (TextView)findViewById(R.id.tv_pay_success_tip);

        orderCode = bean.getOrderCode();
        orderCodeTV.setText(bean.getOrderCode());
        setOrderTimeTV.setText(bean.getSetOrderTime());
        orderMemberTV.setText(bean.getOrderMember());
        payTimeTV.setText(bean.getPayTime());
        payMethodTV.setText(bean.getPayMethod());
        payMoneyTV.setText(bean.getPayMoney());

        // An empty state keeps the layout's default text instead of blanking it.
        if (!TextUtils.isEmpty(bean.getRegpointState())) {
            regpointStateTV.setText(bean.getRegpointState());
        }
        regpointCountTV.setText(bean.getRegpointCount());

        View paySuccessImageView = findViewById(R.id.iv_pay_success);
        TextView tvSuccessTip = (TextView)findViewById(R.id.tv_success_tip);
        // With "1", the success image, the received label and the amount are shown. With "0" or
        // null, they are hidden and the points text is shown instead.
        if ("1".equals(bean.getShowSuccessImg())) {
            paySuccessImageView.setVisibility(View.VISIBLE);
            tvSuccessTip.setText("收到货款 ");
            payMoneyTextView.setText(bean.getPayMoney()); 
            paySuccessTipTV.setVisibility(View.VISIBLE);
        } else {
            paySuccessImageView.setVisibility(View.GONE);
            tvSuccessTip.setText("积分成功 !");
            payMoneyTextView.setVisibility(View.GONE);
            paySuccessTipTV.setVisibility(View.GONE);
            
        }

        // Needs a current PointOrder; with none, the tip keeps the layout's default text.
        if (PointOrder.getCurrent() != null) {
            String phone = PointOrder.getCurrent().getMaskedPhone();
            String shopCode = PointOrder.getCurrent().getShopCode();
            // Fills shopCode and then phone into the string resource, passes the result through
            // TextHelper.toHalfWidth, and renders it as HTML.
            qrcodeTipTV.setText(Html.fromHtml(TextHelper.toHalfWidth(String.format(getResources().getString(R.string.pay_result_qrcode_tips), shopCode, phone))));
        }

        billLayout = findViewById(R.id.bill_layout);
    }

    @Override
    public void doClickLeftBtn() {
        // Only starts member detail and does not finish this activity.
        NewMemberDetailActivity.start(this,"","");
    }

    @Override
    public void onBackPressed() {
        doClickLeftBtn();
    }

    private void saveBillImage() {
        // Returns quietly when the capture yields no bitmap.
        Bitmap bitmap = ViewCaptureUtil.captureView(findViewById(R.id.total_layout));
        if (bitmap == null) {
            return;
        }

        // The file path is derived from orderCode. A failed save shows no message.
        boolean result = BitmapFileSaver.saveBitmap(this, StorageUtil.getBillFilePath(orderCode), bitmap);
        if (result) {
            try {
                // The media-mounted broadcast for the storage root asks the media scan to see the
                // new file. Any exception from it is ignored, and the success toast still shows.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            } catch (Exception e) {
            }

            makeText(R.string.save_bill_success);
        }
    }

    @Override
    protected void doClickRightTextView() {
        // billLayout is null if the bean was null; nothing is shown in that case.
        if (billLayout == null) {
            return;
        }
        billLayout.setVisibility(View.VISIBLE);
        setTopCoverageViewVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                // Hides the overlay and the top cover that doClickRightTextView showed.
                billLayout.setVisibility(View.GONE);
                setTopCoverageViewVisibility(View.GONE);
                break;
            case R.id.btn_save_bill:
                saveBillImage();
                break;
        }
    }
}
