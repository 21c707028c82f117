/*
 * Shows the result of paying for one order and decides where leaving the screen leads. It is
 * opened through one of two activeView overloads. One passes a ready TaobaoPayResultRes, which
 * setData renders at once. The other passes only an order code; the screen then queries the status
 * through HttpReqTask (doRequest runs the provider call, handleResponse renders a reply whose code
 * is "100") and offers a refresh text button. The payStatus field, written only by setData, is
 * then read by onBackPressed and the left button to pick between clearing the cart, returning to
 * settlement, or asking for confirmation.
 */
package com.lanritia.android.hyt.activities.guestorder;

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
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.GuestorOrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.TaobaoPayResultReq;
import com.lanritia.android.hyt.domain.guestororder.TaobaoPayResultRes;

/**
 * 支付页面
 */
public class PayStatusActivity extends BaseActivity implements
        HttpReqTaskLister {
    public static final String EXTRA_PAY_RESULT_DATA = "pay_result_data";
    public static final String SHOP_ORDER_CODE = "shopOrderCode";
    /**
     * Holds -1 until setData runs; setData's labels treat 0 as failed, 1 as succeeded and 2 as in
     * progress, and any other value falls to the last branch of onBackPressed.
     */
    private int payStatus ;
    private HttpReqTask task;
    private ShoppingCardDataControler dataControler;
    private ImageView payStatusImageView;
    private TextView payStatusTextView;
    private TextView memberPhoneNumTextView;
    private TextView orderPriceTextView;
    private TextView orderOfMerchantNumTextView;
    private TextView onStatusTextView;
    private TextView merchantNameTextView;
    private TextView payPriceTextView;
    private TextView goodsTextView;
    private TextView payTimeTextView;
    /**
     * Comes from the order-code extra or from the rendered response, and is sent with every status
     * query, including refreshes.
     */
    private String orderCode;
    public PayStatusActivity() {
        // Starting at -1 means a back press before any result arrives takes the unknown-status
        // branch in onBackPressed.
        payStatus = -1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.pay_status_activity_layout);
        super.setTopLabel("订单详情");
        super.setLeftButtonVisibility(View.VISIBLE);
        // Fetched before getIntentData because setData reads the customer's mobile number from
        // this controller.
        dataControler = ShoppingCardDataControler.getInstance();
        // Must run before getIntentData, since setData writes into the views that initView looks
        // up.
        initView();
        getIntentData();
    }

    /**
     * For callers that already hold the payment result; the response object travels as a
     * Serializable extra.
     */
    public static void activeView(Activity activity, TaobaoPayResultRes data) {
        Intent it = new Intent(activity, PayStatusActivity.class);
        it.putExtra(EXTRA_PAY_RESULT_DATA, data);
        activity.startActivity(it);
    }
    /**
     * For callers that know only the order code; the screen then fetches the status itself.
     */
    public static void activeView(Activity activity, String orderCode) {
        Intent it = new Intent(activity, PayStatusActivity.class);
        it.putExtra(SHOP_ORDER_CODE, orderCode);
        activity.startActivity(it);
    }

    private void getIntentData() {
        TaobaoPayResultRes data = (TaobaoPayResultRes) getIntent().getSerializableExtra(EXTRA_PAY_RESULT_DATA);
        if (data == null){
            // Without a result object the screen relies on the order-code extra, shows a refresh
            // button and queries the server right away.
            orderCode = getIntent().getExtras().getString(SHOP_ORDER_CODE);
            setRightTextViewString("刷新状态");
            sendQueryResultReq();
        }else {
            setData(data);
        }
    }

    public void setData(TaobaoPayResultRes data){
        orderCode = data.getOrderCode();
        memberPhoneNumTextView.setText(dataControler.getCustomerInfoBean().getMobile());
        orderPriceTextView.setText("订单金额：￥"+data.getOrderPrice());
        orderOfMerchantNumTextView.setText(data.getOrderCode());
        // Fields are reset first so values from an earlier refresh do not linger when a new
        // response leaves a field empty; e.g. an empty pay price shows "￥0.00".
        onStatusTextView.setText("");
        merchantNameTextView.setText("");
        payPriceTextView.setText("￥0.00");
        goodsTextView.setText("");
        payTimeTextView.setText("");
        // 支付时间
        if (!TextUtils.isEmpty(data.getPayDate())) {
            payTimeTextView.setText(data.getPayDate());
        }
        // 商户名称（商家名称）
        if (!TextUtils.isEmpty(data.getMerchantsName())) {
            merchantNameTextView.setText(data.getMerchantsName());
        }
        // 商品信息
        if (!TextUtils.isEmpty(data.getSkuNames())) {
            goodsTextView.setText(data.getSkuNames());
        }
        // 支付金额
        if (!TextUtils.isEmpty(data.getPayPrice())) {
            payPriceTextView.setText("￥" + data.getPayPrice());
        }
        // Only 0, 1 and 2 change the icon and labels; any other status leaves them as they were
        // but is still stored for onBackPressed.
        payStatus = data.getPayStatus();
        switch (payStatus) {
            case 0:
                payStatusImageView.setImageResource(R.drawable.pinpai_none);
                payStatusTextView.setText("支付失败");
                onStatusTextView.setText("支付失败");
                break;
            case 1:
                payStatusImageView.setImageResource(R.drawable.tips_3);
                payStatusTextView.setText("支付成功");
                onStatusTextView.setText("支付成功");
                break;
            case 2:
                payStatusImageView.setImageResource(R.drawable.pinpai_none);
                payStatusTextView.setText("支付中...");
                onStatusTextView.setText("支付中");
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
        // On success the cart is cleared and the tabs screen is brought forward; CLEAR_TOP with
        // SINGLE_TOP removes activities above an existing instance and reuses it instead of
        // creating a new one.
        if (payStatus == 1) {
            // 如果交易成功，则清空购物车
            ShoppingCardDataControler.getInstance().clearData();

            Intent intent = new Intent(this, TabsOfBottomActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();

        }else if (payStatus == 0 ){
            // 如果交易失败，则返回到结算页，购物车数据保留
            Intent intent = new Intent(this, SettlementActivity.class);
            // On failure the cart is kept and the user returns to the settlement screen to pay
            // again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();

        }else if (payStatus == 2){
            // 退出之前做一个确认
            // 如果交易处理中，则提示放弃尚未完成的交易
            showSureDialog();

        }else {
            // Unlike the failure branch, finish() is not called here; CLEAR_TOP still removes this
            // screen when a settlement instance lies below it in the task.
            Intent intent = new Intent(this, SettlementActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

    }

    @Override
    protected void doClickRightTextView() {
        // Each press sends a new query with the current orderCode; the reply re-renders the whole
        // screen through setData.
        super.doClickRightTextView();
        //刷新查询支付状态
        sendQueryResultReq();
    }

    /**
     * A fresh HttpReqTask is built for each query with this activity as both context and listener,
     * so doRequest and handleResponse below serve it.
     */
    private void sendQueryResultReq(){
        TaobaoPayResultReq taobaoPayResultReq = new TaobaoPayResultReq();
        taobaoPayResultReq.setOrderCode(orderCode);
        taobaoPayResultReq.setCustomerId(ShoppingCardDataControler.getInstance().getCustomerInfoBean().getCustomerId());
        task = new HttpReqTask(this, this);

        task.displayProgressDialog(R.string.doing_getdata_message, false);

        task.execute(taobaoPayResultReq);
    }

    private void initView() {
        payStatusImageView = (ImageView) findViewById(R.id.payStatusImageView);
        payStatusTextView = (TextView) findViewById(R.id.payStatusTextView);
        memberPhoneNumTextView = (TextView) findViewById(R.id.memberPhoneNumTextView);
        payPriceTextView = (TextView) findViewById(R.id.payPriceTextView);
        orderPriceTextView = (TextView) findViewById(R.id.orderPriceTextView);
        goodsTextView = (TextView) findViewById(R.id.merchandiseTv);
        merchantNameTextView = (TextView) findViewById(R.id.businessNameTv);
        onStatusTextView = (TextView) findViewById(R.id.nowStateTv);
        payTimeTextView = (TextView) findViewById(R.id.payTimeTv);
        orderOfMerchantNumTextView = (TextView) findViewById(R.id.businessNumberTv);
    }

    /**
     * Called by the task with the request built in sendQueryResultReq and passes it straight to
     * the order provider.
     */
    @Override
    public BaseRes doRequest(BaseReq req) {
        return GuestorOrderProvider.getInstance(this)
                .taobaoPayOnlinequeryLynxInternationalPayResult(req);
    }

    @Override
    public void handleResponse(BaseRes result) {
        // Only the code "100" counts as success; any other reply shows its description through
        // makeText and leaves the screen and payStatus unchanged.
        if(!"100".equals(result.getCode())){
            makeText(result.getDesc());
            return;
        }else{
            // The cast relies on the provider returning a TaobaoPayResultRes for this query.
            TaobaoPayResultRes res = (TaobaoPayResultRes) result;
            setData(res);
        }
    }
    /**
     * 显示是否退出确认框
     */
    private void showSureDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(PayStatusActivity.this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setMessage("订单支付中，确定要退出吗？")
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // 确定退出，则清空购物车
                        ShoppingCardDataControler.getInstance().clearData();

                        Intent intent = new Intent(PayStatusActivity.this, TabsOfBottomActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining only closes the dialog; the user stays here and can refresh
                        // the status.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
