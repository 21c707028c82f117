/*
 * Shows the outcome of a scan-code or in-app payment and, when it is launched with an Alipay or
 * WeChat request bean, keeps querying the server until a final state is reported. One of three
 * static launchers starts it, and initFromIntent then takes one of two paths: it renders a
 * ScanCodePayResultBean passed in directly, or it stores orderCode, payType and customerId and
 * issues a query. Queries and repeat payments are posted through RequestTask, which calls
 * doRequest to perform the post and handleResponse with its result, each routed by function id.
 * Two Timers share the activity's fields: one re-runs the query, and the other counts down
 * pollTotalDate and then offers a timeout dialog. stopPolling cancels both and also runs from
 * onDestroy.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.EnvUtils;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.guestororder.QueryPayResultReq;
import com.lanritia.android.hyt.domain.guestororder.QueryPayResultRes;
import com.lanritia.android.hyt.domain.guestororder.bean.ScanCodePayResultBean;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartState;
import com.lanritia.android.hyt.shoppingGuide.beans.AliNormalPayReqBean;
import com.lanritia.android.hyt.shoppingGuide.beans.TecentPayReqBean;
import com.lanritia.android.hyt.shoppingGuide.beans.TecentPayResBean;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.pay.PayCallback;
import com.lanritia.android.hyt.util.pay.PayResultHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫码支付结果页面
 */
public class GuestorOrderPayResultActivity extends BaseActivity implements View.OnClickListener, RequestHandler {

    /**
     * Intent extra keys. The presence of the EXTRA_SCAN_CODE_RESULT extra is what decides, in
     * initFromIntent, between showing a ready result and querying for one.
     */
    public static final String EXTRA_SCAN_CODE_RESULT = "ScanCodePayResultBean";
    public static final String EXTRA_TECENT_PAY_REQ = "TecentPayReq";
    public static final String EXTRA_ALI_PAY_REQ = "AliPayReq";   

    /**
     * Each function id is set on the outgoing BaseRequest and read back from it in doRequest,
     * which picks the response class, and from the response in handleResponse, which picks the
     * branch.
     */
    public static final int FUNCTION_ALI_PAY = 0;
    public static final int FUNCTION_TECENT_PAY = 1;
    public static final int FUNCTION_QUERY_RESULT = 2;

    private LinearLayout bottomLayout;
    private Button payAgainButton;


    /**
     * 微信支付请求参数
     */
    private TecentPayReqBean tecentPayReq;

    /**
     * 支付宝支付请求参数
     */
    private AliNormalPayReqBean aliPayReq;

    /**
     * pollTimer runs PollTask and timeoutTimer runs PollTimeoutTask. A null field means that timer
     * is not running, which both startPolling and onBackPressed test.
     */
    private Timer pollTimer;
    private Timer timeoutTimer;//计时器

    /** 订单编码 */
    public String orderCode;
    /** 支付类型 */
    public String payType;

    public String customerId;

    /** 支付结果 成功/失败 图标 */
    private ImageView successOrFailImageView;
    /** 支付结果 描述信息 */
    private TextView successOrFailTextView;
    /** 顾客手机号码 */
    private TextView guestPhoneTextView;
    /** 支付总金额 */
    private TextView payTotalMoneyTextView;
    /** 订单金额 */
    private TextView orderTotalMoneyTextView;
    /** 商品描述 */
    private TextView merchandiseTextView;
    /** 商家名称 */
    private TextView businessNameTextView;
    /** 支付时间 */
    private TextView payTimeTextView;
    /** 当前状态 */
    private TextView nowStateTextView;
    /** 微信/支付宝号 的对应 title */
    private TextView weixinNumberNameTextView;
    /** 微信/支付宝号 号码 */
    private TextView weixinNumberTextView;
    /** 支付方式 微信、支付宝 */
    private TextView payStyleTextView;
    /** 商户单号 */
    private TextView businessNumberTextView;

    /**
     * Last status shown: 1 success, 0 failure, 2 waiting. It stays 0 until a result is rendered,
     * so onBackPressed treats a page with no result yet like a failure.
     */
    private int payStatus;

    static private final String KEY_ORDER_CODE = "order_code";
    static private final String KEY_PAY_TYPE = "pay_type";
    static private final String KEY_CUSTOMER_ID = "customer_id";

    /**
     * pollIntervalDate is passed to Timer.schedule as the period in milliseconds. pollTotalDate is
     * decremented by 1000 on each one-second tick, so it is also in milliseconds. Both are
     * overwritten from a request bean before startPolling runs.
     */
    private Long pollIntervalDate = 1L; // 查询间隔
    private Long pollTotalDate = 2L; // 轮询的最大时长

    /**
     * 启动查看支付结果
     * 
     * @param activity
     * @param orderCode 订单编码
     * @param payType 支付方式,1微信，2支付宝 3、支付宝原生支付 4.微信原生支付
     * @param customerId
     */

    public static void startPayResult(Activity activity, String orderCode, String payType, String customerId) {
        // Launches the page with order data only: it queries once, and with no request beans
        // nothing polls, so later updates come only from the refresh button.
        Intent intent = new Intent(activity, GuestorOrderPayResultActivity.class);
        intent.putExtra(KEY_ORDER_CODE, orderCode);
        intent.putExtra(KEY_PAY_TYPE, payType);
        intent.putExtra(KEY_CUSTOMER_ID, customerId);
        activity.startActivity(intent);
    }

    /**
     * 启动查看支付结果，需要传入接口请求的参数，用于轮询
     * 
     * @param activity
     * @param orderCode 订单编码
     * @param payType 支付方式,1微信，2支付宝 3、支付宝原生支付 4.微信原生支付
     * @param customerId
     */
    public static void startPayResultWithRequests(Activity activity, String orderCode, String payType,
            String customerId, TecentPayReqBean tecentPayReq, AliNormalPayReqBean aliPayReq) {
        // Either bean may be null. A non-null bean turns on polling in initFromIntent and is what
        // retryPay resends for pay types "3" and "4".
        Intent intent = new Intent(activity, GuestorOrderPayResultActivity.class);
        intent.putExtra(KEY_ORDER_CODE, orderCode);
        intent.putExtra(KEY_PAY_TYPE, payType);
        intent.putExtra(KEY_CUSTOMER_ID, customerId);
        intent.putExtra(EXTRA_TECENT_PAY_REQ, tecentPayReq);
        intent.putExtra(EXTRA_ALI_PAY_REQ, aliPayReq);
        activity.startActivity(intent);
    }

    public static void startScanCodeResult(Activity activity, ScanCodePayResultBean resultBean, String customerId) {

        // No order code or pay type is put here; showPayResult takes both from the bean.
        Intent intent = new Intent(activity, GuestorOrderPayResultActivity.class);
        intent.putExtra(EXTRA_SCAN_CODE_RESULT, resultBean);
        intent.putExtra(KEY_CUSTOMER_ID, customerId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews has to run before initFromIntent, because showPayResult writes into the bound
        // views.
        setContentView(R.layout.guestor_order_pay_result_activity);
        setTopLabel(R.string.scan_code_pay);
        bindViews();

        initFromIntent();

    }

    private void startPolling() {
        // The null checks make a second call a no-op while the timers run. Each timer's first run
        // comes 1000 ms after scheduling.
        if (pollTimer == null) {
            pollTimer = new Timer();
            pollTimer.schedule(new PollTask(), 1000L, pollIntervalDate);
        }

        // A fixed one-second tick, matching the 1000 subtracted from the remaining time on each
        // run.
        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new PollTimeoutTask(), 1000L, 1000L);
        }
    }

    private void stopPolling() {
        // Nulling the fields lets a later startPolling build new timers and tells onBackPressed
        // that polling has stopped.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    private void bindViews() {
        successOrFailImageView = (ImageView) findViewById(R.id.successOrFailIv);
        successOrFailTextView = (TextView) findViewById(R.id.successOrFailTv);
        guestPhoneTextView = (TextView) findViewById(R.id.guestPhoneTv);
        payTotalMoneyTextView = (TextView) findViewById(R.id.payTotalMoneyTv);
        orderTotalMoneyTextView = (TextView) findViewById(R.id.orderTotalMoneyTv);
        merchandiseTextView = (TextView) findViewById(R.id.merchandiseTv);
        businessNameTextView = (TextView) findViewById(R.id.businessNameTv);
        weixinNumberTextView = (TextView) findViewById(R.id.weixinNumberTv);
        weixinNumberNameTextView = (TextView) findViewById(R.id.weixinNumberNameTv);
        payStyleTextView = (TextView) findViewById(R.id.pay_styleTv);
        businessNumberTextView = (TextView) findViewById(R.id.businessNumberTv);
        payTimeTextView = (TextView) findViewById(R.id.payTimeTv);
        nowStateTextView = (TextView) findViewById(R.id.nowStateTv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        payAgainButton = (Button) findViewById(R.id.payAgainBtn);
        // The retry button is the only view registered here; the top-bar buttons reach this class
        // through the base class hooks doClickLeftBtn and doClickRightTextView.
        payAgainButton.setOnClickListener(this);

    }

    protected void initFromIntent() {
        // customerId is read in both modes because queryPayResult and the timeout dialog's detail
        // page both send it.
        this.customerId = getIntent().getStringExtra(KEY_CUSTOMER_ID);
        ScanCodePayResultBean resultBean = (ScanCodePayResultBean) getIntent().getSerializableExtra(
                EXTRA_SCAN_CODE_RESULT);
        // Without a result bean the page works from the order extras and asks the server for the
        // status.
        if (resultBean == null) {
            this.orderCode = getIntent().getStringExtra(KEY_ORDER_CODE);
            this.payType = getIntent().getStringExtra(KEY_PAY_TYPE);
            // The query is sent before the request beans are read; it uses only orderCode, payType
            // and customerId.
            this.queryPayResult();

            // 接收其它页面发来的支付参数
            aliPayReq = (AliNormalPayReqBean) getIntent().getSerializableExtra(EXTRA_ALI_PAY_REQ);
            tecentPayReq = (TecentPayReqBean) getIntent().getSerializableExtra(EXTRA_TECENT_PAY_REQ);

        } else {
            showPayResult((ScanCodePayResultBean) getIntent().getSerializableExtra(EXTRA_SCAN_CODE_RESULT));
        }

        // 如果启动时存在支付参数，启动轮询查询
        if (aliPayReq != null) {
            pollIntervalDate = aliPayReq.getPollIntervalDate();
            pollTotalDate = aliPayReq.getPollTotalDate();
            startPolling();
        }

        if (tecentPayReq != null) {
            pollIntervalDate = tecentPayReq.getPollIntervalDate();
            pollTotalDate = tecentPayReq.getPollTotalDate();
            startPolling();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.payAgainBtn: // 重新支付
            retryPay();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPolling();
    }

    /**
     * 重新提交支付请求
     */
    protected void retryPay() {
        // Types "3" and "4" resend the stored native-SDK request. Any other type returns to the
        // capture page so the code can be scanned again.
        if ("3".equals(payType)) {
            requestAliPay(aliPayReq);
        } else if ("4".equals(payType)) {
            requestTecentPay(tecentPayReq);
        } else {
            // 其它方式回到扫码支付页面
            SettlementPayCaptureActivity.startClearTask(this, orderCode, payType, customerId);
        }
    }

    private void requestAliPay(AliNormalPayReqBean req) {
        // A null bean, as when the page was opened through startPayResult, only produces a toast.
        if (req != null) {
            RequestTask task = new RequestTask(this, this);
            BaseRequest request = new BaseRequest();
            request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/app/pay/aliAppPay"));
            request.setFunctionId(FUNCTION_ALI_PAY);
            request.setRequest(req);
            task.dismissDialog();
            task.execute(request);

        } else {
            makeText("支付参数出错");
        }
    }

    private void requestTecentPay(TecentPayReqBean req) {
        if (req != null) {
            RequestTask task = new RequestTask(this, this);
            BaseRequest request = new BaseRequest();
            request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/app/pay/wechatAppPay"));
            request.setFunctionId(FUNCTION_TECENT_PAY);
            request.setRequest(req);
            task.dismissDialog();
            task.execute(request);
        } else {
            makeText("支付参数出错");
        }
    }

    /**
     * Called from initFromIntent, from PollTask on the timer's thread and from the refresh button.
     * Each call builds a fresh request and task.
     */
    private void queryPayResult() {
        BaseRequest request = new BaseRequest();
        request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/scan/queryScanPayResult"));
        request.setFunctionId(FUNCTION_QUERY_RESULT);

        QueryPayResultReq req = new QueryPayResultReq();
        req.setOrderCode(orderCode);
        req.setCustomerId(this.customerId);

        // 后台支付方式定义 1-微信扫码 2-支付宝扫码
        if ("3".equals(payType)) {
            req.setPayType("2");
        } else if ("4".equals(payType)) {
            req.setPayType("1");
        } else {
            req.setPayType(payType);
        }

        request.setRequest(req);
        RequestTask task = new RequestTask(this, this);
        task.execute(request);

    }

    /**
     * 展示扫码支付时的结果
     * 
     * @param result
     */
    private void showPayResult(ScanCodePayResultBean result) {
        // A null bean leaves the page as it was.
        if (result == null) {
            return;
        }

        this.orderCode = result.getOrderCode();
        // Native types "3"/"4" are kept so that retryPay still resends the request bean; any other
        // type is replaced by the server's value.
        if (!"3".equals(this.payType) && !"4".equals(this.payType)) {
            this.payType = result.getPayType();
        }

        payStatus = result.getPayStatus();
        if (payStatus == 1) {

            successOrFailImageView.setBackgroundResource(R.drawable.orders_success);
            bottomLayout.setVisibility(View.GONE);
            setTopLeftTextViewVisibility(View.VISIBLE);
            successOrFailTextView.setText("恭喜您，支付成功！");
            setTopLeftTextView("完成");
            setTopLeftImageViewVisibility(View.GONE);
        } else if (payStatus == 0) {
            successOrFailImageView.setBackgroundResource(R.drawable.payment_failed);
            successOrFailTextView.setText(result.getFailMemo());
            setRightButtonString(R.string.shuaxin);
            bottomLayout.setVisibility(View.VISIBLE);
            setLeftButtonVisibility(View.VISIBLE);
            setTopLeftTextView("");

        } else if (payStatus == 2) {
            setRightButtonString(R.string.shuaxin);
            successOrFailImageView.setBackgroundResource(R.drawable.waiting);
            successOrFailTextView.setText("等待支付中...");
            bottomLayout.setVisibility(View.GONE);
            setLeftButtonVisibility(View.VISIBLE);
            setTopLeftTextView("");

        }

        // 隐藏手机号中间四位
        String prefix = result.getMobile().substring(0, 3);
        String suff = result.getMobile().substring(7, 11);
        guestPhoneTextView.setText(prefix + "****" + suff);

        payTotalMoneyTextView.setText("￥" + result.getPayPrice());
        orderTotalMoneyTextView.setText("订单金额：￥" + result.getOrderPrice());
        merchandiseTextView.setText(result.getSkuNames());
        this.businessNameTextView.setText(result.getMerchantsName());
        nowStateTextView.setText(result.getPayStatusName());
        payTimeTextView.setText(result.getPayDate());

        weixinNumberTextView.setText(result.getPayCode());
        businessNumberTextView.setText(result.getOrderCode());

        // Only "1" and "2" are labelled; any other value leaves the previous text.
        if (result.getPayType().equals("1")) {
            payStyleTextView.setText("微信支付");
        } else if (result.getPayType().equals("2")) {
            payStyleTextView.setText("支付宝支付");
        }

    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        BaseResponse response = null;
        // The response class follows the function id; an unknown id returns null.
        switch (request.getFunctionId()) {
        case FUNCTION_ALI_PAY:
            response = RequestService.getInstance(this).postRequest(request, String.class);
            break;
        case FUNCTION_TECENT_PAY:
            response = RequestService.getInstance(this).postRequest(request, TecentPayResBean.class);
            break;
        case FUNCTION_QUERY_RESULT:
            response = RequestService.getInstance(this).postRequest(request, QueryPayResultRes.class);
            break;

        default:
            break;
        }
        return response;
    }

    @Override
    public void doClickLeftBtn() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
    	// With no request beans the choice follows payStatus; otherwise it follows whether polling
    	// is still running.
    	if (aliPayReq == null && tecentPayReq == null) {
            if (payStatus == 1) {
                exitToHome();
            } else if (payStatus == 0) {
                exitToHome();
            } else if (payStatus == 2) {
                showExitConfirm();
            }
        } else {
            // A null timeoutTimer means polling has stopped, after a final result or a timeout, so
            // the page leaves without asking. Unlike exitToHome, this path does not reset
            // ShoppingCartState.
            if (timeoutTimer == null) {
                Intent intent = new Intent(GuestorOrderPayResultActivity.this, TabsOfBottomActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("订单支付中，确定要退出吗？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stopping first keeps the timers from querying for a page that is
                        // closing.
                        stopPolling();
                        Intent intent = new Intent(GuestorOrderPayResultActivity.this, TabsOfBottomActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.create();
                builder.show();
            }
        }
    }

    protected void exitToHome() {
        // Clears the cart state so the next order starts empty. CLEAR_TOP with SINGLE_TOP brings
        // an existing tab activity to the front instead of stacking a new one.
        ShoppingCartState.getInstance().resetAll();
        Intent intent = new Intent(this, TabsOfBottomActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // "100" is the success code; any other code only shows the server's description.
        if ("100".equals(response.getCode())) {
            switch (response.getFunctionId()) {
            case FUNCTION_ALI_PAY:
                String responseData = (String) response.getResponse();
                if (!TextUtils.isEmpty(responseData)) {
                    if (LogUtil2.debug) {
                        // In debug builds the Alipay SDK is switched to its sandbox environment
                        // before paying.
                        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
                    }

                    PayResultHandler responseHandler = new PayResultHandler(this);
                    responseHandler.pay("alipay", responseData);
                    // This callback does nothing, so the status shown changes only through later
                    // queries.
                    responseHandler.setPayCallback(new PayCallback() {
                        @Override
                        public void onPayResult(Object result) {
                        }
                    });
                }
                break;

            case FUNCTION_TECENT_PAY:
                TecentPayResBean tecentResult = (TecentPayResBean) response.getResponse();
                if (tecentResult != null) {
                    PayResultHandler responseHandler = new PayResultHandler(this);
                    responseHandler.pay(tecentResult);
                    responseHandler.setPayCallback(new PayCallback() {
                        @Override
                        public void onPayResult(Object result) {
                        }
                    });
                }
                break;
            case FUNCTION_QUERY_RESULT:
                QueryPayResultRes queryResult = (QueryPayResultRes) response.getResponse();
                // When the server says no further polling is needed, both timers stop; the
                // returned bean is rendered either way.
                if (!queryResult.isPoll()) {
                    stopPolling();
                }
                showPayResult(queryResult.getBean());
                break;
            }

        } else {
            makeText(response.getDesc());
        }
    }

    /**
     * 显示退出确认
     */
    private void showExitConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("订单支付中，确定要退出吗？").setCancelable(false).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                exitToHome();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * 重新获取支付结果
     */
    @Override
    protected void doClickRightTextView() {
        super.doClickRightTextView();
        this.queryPayResult();
    }

    class PollTask extends TimerTask {

        @Override
        public void run() {
            queryPayResult();
        }

    }

    class PollTimeoutTask extends TimerTask {
        /**
         * Read when the task is built, that is, when startPolling creates a new timeout timer. It
         * counts milliseconds.
         */
        private Long remainingTime = pollTotalDate;

        @Override
        public void run() {
            if (remainingTime == null) {
                return;
            }

            // cancel() stops later runs, but this run still goes on to the checks below.
            if (isFinishing()) { // 页面结束时取消任务
                cancel();
            }

            // Trace with pollTotalDate 5000: the ticks at 1–5 s see 5000, 4000, 3000, 2000 and
            // 1000, and the sixth tick, at about 6 s, sees 0, stops polling and shows the dialog.
            if (remainingTime <= 0) {
                stopPolling();
                // TimerTask runs on the timer's own thread, so the dialog is built on the UI
                // thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GuestorOrderPayResultActivity.this);
                        builder.setMessage("系统超时");
                        builder.setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PayStatusActivity.startWithOrderCode(GuestorOrderPayResultActivity.this, orderCode,
                                        customerId);
                            }
                        });
                        builder.setNegativeButton("继续等待", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This resets only the old task's counter. startPolling creates a
                                // new PollTimeoutTask, which starts again from pollTotalDate.
                                remainingTime = pollTotalDate;
                                startPolling();
                            }
                        });
                        builder.create();
                        builder.show();
                    }
                });
            }
            // 剩余时间递减
            remainingTime -= 1000;
        }

    }

    @Override
    protected String getStatPageCode() {
        return "1404";
    }
}
