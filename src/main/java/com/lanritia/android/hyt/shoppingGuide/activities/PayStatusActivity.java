/*
 * Shows a payment result for an order. The result either arrives ready as a TaobaoPayResultRes
 * through startWithResult, or is fetched from the server with the order code passed to
 * startWithOrderCode. Fetches run through RequestAsyncTask, which calls doRequest to get the
 * status and handleResponse to render it with showPayResult. The payStatus stored by each rendered
 * result decides where the back key and the left top button lead.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.GuestOrderService;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.TaobaoPayResultReq;
import com.lanritia.android.hyt.domain.guestororder.TaobaoPayResultRes;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartManager;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartState;

/**
 * 支付结果页面
 */
public class PayStatusActivity extends BaseActivity implements SimpleRequestHandler {

    public static final String EXTRA_SHOP_ORDER_CODE = "shopOrderCode";
    public static final String EXTRA_CUSTOMER_ID = "customerId";
    public static final String EXTRA_PAY_RESULT_DATA = "pay_result_data";

    /** 支付结果 成功/失败 图标 */
    private ImageView payStatusImageView;
    /** 支付结果 描述信息 */
    private TextView payStatusTextView;
    /** 会员手机号 */
    private TextView memberPhoneNumTextView;
    /** 支付金额 */
    private TextView payPriceTextView;
    /** 订单金额 */
    private TextView orderPriceTextView;
    /** 商品描述 */
    private TextView merchandiseTextView;
    /** 商家名称 */
    private TextView businessNameTextView;
    /** 当前状态 */
    private TextView nowStateTextView;
    /** 支付时间 */
    private TextView payTimeTextView;
    /** 订单码 */
    private TextView businessNumberTextView;

    private ShoppingCartManager shoppingGuideManager;
    private RequestAsyncTask queryTask;
    private String orderCode;
    /**
     * -1 means nothing has been rendered yet; onBackPressed then opens the settlement page without
     * finishing this one.
     */
    private int payStatus = -1;
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound before initFromIntent, because showPayResult writes into them.
        super.setContentView(R.layout.pay_status_activity_layout);
        super.setTopLabel("扫码支付");
        super.setLeftButtonVisibility(View.VISIBLE);

        setTopLeftImageViewVisibility(View.VISIBLE);

        shoppingGuideManager = ShoppingCartManager.getInstance();
        bindViews();
        initFromIntent();
    }

    public static void startWithResult(Activity activity, TaobaoPayResultRes res, String customerId) {
        Intent intent = new Intent(activity, PayStatusActivity.class);
        // Read back with getSerializableExtra under the same key; customerId is kept for later
        // refreshes.
        intent.putExtra(EXTRA_PAY_RESULT_DATA, res);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        activity.startActivity(intent);
    }

    public static void startWithOrderCode(Activity activity, String orderCode, String customerId) {
        Intent intent = new Intent(activity, PayStatusActivity.class);
        intent.putExtra(PayStatusActivity.EXTRA_SHOP_ORDER_CODE, orderCode);
        intent.putExtra(PayStatusActivity.EXTRA_CUSTOMER_ID, customerId);
        activity.startActivity(intent);
    }

    private void initFromIntent() {
        this.customerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
        TaobaoPayResultRes taobaoPayResult = (TaobaoPayResultRes) getIntent().getSerializableExtra(EXTRA_PAY_RESULT_DATA);
        if (taobaoPayResult == null) {
            // Only this path shows the "刷新状态" refresh label, so the user can query again after the
            // first result.
            orderCode = getIntent().getExtras().getString(EXTRA_SHOP_ORDER_CODE);
            setRightTextViewString("刷新状态");
            queryPayStatus();
        } else {
            showPayResult(taobaoPayResult);
        }
    }

    public void showPayResult(TaobaoPayResultRes res) {
        // Example: "13800001234" is shown as "138****1234"; the mobile value needs at least 11
        // characters.
        this.orderCode = res.getOrderCode();
        // 隐藏手机号中间四位
        String prefix = res.getMobile().substring(0, 3);
        String suff = res.getMobile().substring(7, 11);
        memberPhoneNumTextView.setText(prefix + "****" + suff);

        orderPriceTextView.setText("订单金额：￥" + res.getOrderPrice());
        businessNumberTextView.setText(res.getOrderCode()); // 订单码

        // Every optional field is blanked first, and the pay price set to "￥0.00", so a refresh
        // whose result lacks a value never shows the previous one.
        nowStateTextView.setText("");      
        businessNameTextView.setText("");
        payPriceTextView.setText("￥0.00");
        merchandiseTextView.setText("");
        payTimeTextView.setText("");

        // Null or empty values keep the blank default set above.
        if (!TextUtils.isEmpty(res.getPayDate())) {
        	payTimeTextView.setText(res.getPayDate());
        }
        if (!TextUtils.isEmpty(res.getMerchantsName())) {
        	businessNameTextView.setText(res.getMerchantsName());
        }
        if (!TextUtils.isEmpty(res.getSkuNames())) {
        	merchandiseTextView.setText(res.getSkuNames());
        }
        if (!TextUtils.isEmpty(res.getPayPrice())) {
        	payPriceTextView.setText("￥" + res.getPayPrice());
        }
        
        this.payStatus = res.getPayStatus();

        // 0 failure, 1 success, 2 pending. Any other value changes no icon or top-bar state, and
        // it also sets payStatus, which sends the back key to the settlement page.
        switch (payStatus) {
        case 0:
            payStatusImageView.setImageResource(R.drawable.payment_failed);
            payStatusTextView.setText("支付失败");
            nowStateTextView.setText("支付失败");
            super.setTopLeftTextViewVisibility(View.GONE);
            super.setLeftButtonVisibility(View.VISIBLE);
            setTopLeftImageViewVisibility(View.VISIBLE);
            break;
        case 1:
            payStatusImageView.setImageResource(R.drawable.orders_success);
            payStatusTextView.setText("恭喜您，支付成功！");
            nowStateTextView.setText("支付成功");
            setTopLeftImageViewVisibility(View.GONE);
            super.setTopLeftTextView("完成");
            super.setTopLeftTextViewVisibility(View.VISIBLE);
            break;
        case 2:
            payStatusImageView.setImageResource(R.drawable.waiting);
            payStatusTextView.setText("等待支付中...");
            nowStateTextView.setText("支付中");
            super.setTopLeftTextViewVisibility(View.GONE);
            super.setLeftButtonVisibility(View.VISIBLE);
            setTopLeftImageViewVisibility(View.VISIBLE);
            break;
        default:
            break;
        }

    }

    @Override
    public void doClickLeftBtn() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Success clears the cart and returns to the tabs; failure returns to settlement; pending
        // asks first.
        if (payStatus == 1) { // 支付成功, 返回清空订单数据
            ShoppingCartState.getInstance().resetAll();
            Intent intent = new Intent(this, TabsOfBottomActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if (payStatus == 0) { // 支付失败, 返回结算页面
            Intent intent = new Intent(this, SettlementActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if (payStatus == 2) {
            showExitConfirm();
        } else {
            // Also reached for -1, before any result. This branch does not call finish.
            Intent intent = new Intent(this, SettlementActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

    }

    @Override
    protected void doClickRightTextView() {
        super.doClickRightTextView();
        this.queryPayStatus();
    }

    /**
     * Each call creates a new task with a progress dialog; orderCode and customerId come from the
     * intent or from the last rendered result.
     */
    private void queryPayStatus() {
        TaobaoPayResultReq req = new TaobaoPayResultReq();
        req.setOrderCode(orderCode);
        req.setCustomerId(customerId);
        queryTask = new RequestAsyncTask(this, this);
        queryTask.showProgressDialog(R.string.doing_getdata_message, false);
        queryTask.execute(req);
    }

    private void bindViews() {
        payStatusImageView = (ImageView) findViewById(R.id.payStatusImageView);
        payStatusTextView = (TextView) findViewById(R.id.payStatusTextView);
        memberPhoneNumTextView = (TextView) findViewById(R.id.memberPhoneNumTextView);
        payPriceTextView = (TextView) findViewById(R.id.payPriceTextView);
        orderPriceTextView = (TextView) findViewById(R.id.orderPriceTextView);
        merchandiseTextView = (TextView) findViewById(R.id.merchandiseTv);
        businessNameTextView = (TextView) findViewById(R.id.businessNameTv);
        nowStateTextView = (TextView) findViewById(R.id.nowStateTv);
        payTimeTextView = (TextView) findViewById(R.id.payTimeTv);
        businessNumberTextView = (TextView) findViewById(R.id.businessNumberTv);
    }

    @Override
    public BaseRes doRequest(BaseReq req) {
        // Every request goes to queryWechatPayResult, whatever the request object.
        return GuestOrderService.getInstance(this).queryWechatPayResult(req);
    }

    @Override
    public void handleResponse(BaseRes res) {
        // On code "100" the response is cast to TaobaoPayResultRes and rendered; any other code
        // only shows the description.
        if ("100".equals(res.getCode())) {
            showPayResult((TaobaoPayResultRes) res);
        } else {
            makeText(res.getDesc());
        }
    }

    /**
     * 显示退出确认
     */
    private void showExitConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed without a choice. Confirming clears the cart and returns
        // to the tabs even though payment is still pending.
        builder.setMessage("订单支付中，确定要退出吗？").setCancelable(false).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ShoppingCartState.getInstance().resetAll();
                Intent intent = new Intent(PayStatusActivity.this, TabsOfBottomActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PayStatusActivity.this.startActivity(intent);
                PayStatusActivity.this.finish();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
