/*
 * Shows the result of a successful delivery. It displays the order code, the price with a leading
 * ¥ sign, the paid and pointed states, and a link for setting the receiving bank card. All values
 * come from Intent extras, which onCreate reads before initViews renders them. The left button and
 * the back key both return RESULT_OK, which the pickup screen uses to finish itself. The bank link
 * either opens an H5 page or, when popup tips were passed, shows a fixed notice instead.
 */
package com.lanritia.android.hyt.activities.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.util.TextHelper;

/**
 * 配送成功界面
 */
public class OrderSendSuccessActivity extends BaseActivity {

    /**
     * This field and the other bound views are filled by ButterKnife.bind in initViews and are
     * null before that call.
     */
    @BindView(R.id.payStatusTv)
    TextView mPayStatusTv;

    @BindView(R.id.pointStatusTv)
    TextView mPointStatusTv;

    @BindView(R.id.orderIdTv)
    TextView mOrderIdTv;

    @BindView(R.id.orderPriceTv)
    TextView mOrderPriceTv;

    @BindView(R.id.setBankTv)
    TextView mSetBankTv;

    /**
     * Filled from string resources during binding, so it is only valid after ButterKnife.bind.
     */
    @BindString(R.string.fahuochenggong)
    String SEND_SUCCESS;

    @BindString(R.string.complete)
    String LEFT_MENU_NAME;

    private String orderCode;
    private String orderPrice;
    /**
     * Read with a default of 0, so a missing or non-int extra makes the bank link visible.
     */
    private int operator;
    private String popupTips;
    private String payed;
    private String pointed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        initViews();
    }

    /**
     * Every extra except operator is a string and is null when absent; initViews checks each for
     * emptiness before using it.
     */
    private void loadIntentExtras() {
    	orderCode = getIntent().getStringExtra("orderCode");
		orderPrice = getIntent().getStringExtra("orderPrice");
		operator =  getIntent().getIntExtra("operator", 0);
		popupTips = getIntent().getStringExtra("popuptips");
		payed = getIntent().getStringExtra("payed");
		pointed = getIntent().getStringExtra("pointed");
    }

    public void initViews() {
        // The layout must be set before ButterKnife.bind looks up the views in it. bind must also
        // come before setTopLabel, because SEND_SUCCESS is only filled during binding.
        super.setContentView(R.layout.order_send_success_activity);
        ButterKnife.bind(this);
        setTopLabel(SEND_SUCCESS);
        setTopLeftTextView(LEFT_MENU_NAME);
        setTopLeftTextViewVisibility(View.VISIBLE);
        setTopLeftImageViewVisibility(View.GONE);

        // A null or empty value shows an empty field. For example, orderPrice "12.50" shows as
        // ¥12.50, and a null price shows nothing rather than a bare sign.
        mOrderIdTv.setText(TextUtils.isEmpty(orderCode) ? "" : orderCode);
        mOrderPriceTv.setText(TextUtils.isEmpty(orderPrice) ? "" : "\u00A5"
                + orderPrice);

        // The bank link is shown only when operator is 0, which includes the case where the extra
        // was absent.
        if (operator==0) {
            mSetBankTv.setVisibility(View.VISIBLE);
        } else {
            mSetBankTv.setVisibility(View.GONE);
        }

        // Only an exact "0" means unpointed; null, empty or any other value shows pointed. The
        // payed check below follows the same rule, so "1" or null shows as paid.
        if (!TextUtils.isEmpty(pointed) && pointed.equals("0")) {
            mPointStatusTv.setText(R.string.unPoint);
        } else {
            mPointStatusTv.setText(R.string.pointed);
        }

        if (!TextUtils.isEmpty(payed) && payed.equals("0")) {
            mPayStatusTv.setText(R.string.unpay);
        } else {
            mPayStatusTv.setText(R.string.payed);
        }
    }

    @Override
    public void doClickLeftBtn() {
        // RESULT_OK is set before the base handler runs, and the caller reads it as a signal to
        // close as well.
        setResult(RESULT_OK);
        super.doClickLeftBtn();
    }

    @OnClick(R.id.setBankTv)
    public void setBank() {
        // With no popup tips, the bank page opens in H5Activity through a URL built with a token.
        // Any tips text turns the link into a notice, but the notice shows a fixed message, not
        // the tips text.
        if (TextHelper.isEmpty(popupTips)) {
			H5Activity.start(this,  H5UrlUtil.getH5UrlWithToken("/merchant_h5/order/onlineOrder/html5/terminalBank.html"), "", -1);
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
        	builder.setMessage("收款银行卡需要由店主来填写，请联系店主登录营销通设置。");
        	// The listener body is empty; the dialog closes by itself when the button is tapped.
        	builder.setNegativeButton("知道", new DialogInterface.OnClickListener() {
			 
				@Override
				public void onClick(DialogInterface dialog, int which) {                                                                                 
				}
			});
        	builder.create().show();
        }
    }

    @Override
    public void onBackPressed() {
        // Sending back through doClickLeftBtn gives both exits the same RESULT_OK result.
        doClickLeftBtn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the pickup screen, this only records RESULT_OK for code 100 and stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == ResultCodes.REQUEST_CODE_100) {
                setResult(RESULT_OK);
            }
        }
    }
}
