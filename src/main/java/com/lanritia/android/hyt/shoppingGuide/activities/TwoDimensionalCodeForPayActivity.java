/*
 * Shows a payment QR code for an order and waits for the customer to pay. start packs the order
 * details, poll length and poll interval (in seconds) into the intent; initData reads them back,
 * fills the views, loads the image and starts two timers. PollTask queries the WeChat or Alipay
 * pay-result service through RequestAsyncTask. handleResponse stops the timers and opens
 * PayStatusActivity once a successful reply says polling is over. TimeoutTask counts down each
 * second and, at zero, stops both timers and offers to view the order or keep waiting.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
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
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.dialog.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Timer;
import java.util.TimerTask;

public class TwoDimensionalCodeForPayActivity extends BaseActivity implements SimpleRequestHandler, ImageLoadingListener {

    /**
     * Tags each pay-result request so doRequest can choose the service; the reply carries the same
     * id.
     */
    private final int wechatFunctionId = 1;//微信支付接口id
    private final int alipayFunctionId = 2;//支付交易查询接口id

    public static final String IMAGE_URL_KEY = "twoDimensionalCodeImageUrl";//二维码url
    public static final String ORDER_CODE_KEY = "roolPolledOrderCode";//订单编号
    public static final String PAY_TYPE_KEY = "pay_type";//支付方式
    public static final String PAY_MONEY_KEY = "pay_money";//订单金额
    public static final String POLL_TIME_KEY = "pay_roll_polling_time";//轮询时长，超过这个时长未完成支持则显示系统超时，并显示超时的选项处理
    public static final String POLL_INTERVAL_KEY = "pay_roll_polling_interval_time";//轮询时间间隔
    public static final String RATE_TIP_KEY = "rate_changed_tip";// 汇率变更提示
    public static final String PAY_TYPE_WECHAT = "1";
    public static final String PAY_TYPE_ALIPAY = "2";
    private ImageView qrImageView;
    private TextView payTypeTextView;
    private TextView payMoneyTextView;
    private TextView payPromptTextView;
    private TextView orderCodeTextView;
    private String imageUrl;
    private String orderCode;
    /**
     * Non-null only while timers are running; onBackPressed uses it to decide whether to ask
     * before leaving.
     */
    private Timer orderTimeoutTimer;//整个订单超时轮询定时器
    private Timer pollTimer;//轮询定时器
    /**
     * Holds the latest poll request: PollTask reads it to skip ticks while a request is out, and
     * onDestroy cancels it.
     */
    private RequestAsyncTask payResultTask;//支付状态查询任务
    private String rateChangedTip;// 汇率变更提示
    private boolean isFromH5; // 是否从H5跳转过来

    private static final String FROM_H5_KEY = "isFromH5";

    /**
     * pollTime and intervalTime are in seconds; initData multiplies them by 1000.
     */
    public static void start(Context contex, String twoDimensionalCodeImg, String rollPollingOrderCode, String payType,
                             String payMoney, Long pollTime, Long intervalTime, String rateChanegTip, String customerId, boolean _isFromH5) {
        Intent orderIntent = new Intent(contex, TwoDimensionalCodeForPayActivity.class);
        orderIntent.putExtra(IMAGE_URL_KEY, twoDimensionalCodeImg);
        orderIntent.putExtra(ORDER_CODE_KEY, rollPollingOrderCode);
        orderIntent.putExtra(PAY_TYPE_KEY, payType);
        orderIntent.putExtra(PAY_MONEY_KEY, payMoney);
        orderIntent.putExtra(POLL_TIME_KEY, pollTime);
        orderIntent.putExtra(POLL_INTERVAL_KEY, intervalTime);
        orderIntent.putExtra(RATE_TIP_KEY, rateChanegTip);
        orderIntent.putExtra("customerId", customerId);
        orderIntent.putExtra(FROM_H5_KEY, _isFromH5);
        contex.startActivity(orderIntent);
    }

    /**
     * Both starting values are replaced in initData before any timer is created.
     */
    private Long pollTimeoutMillis = Long.valueOf(2);        //轮询超时时间，单位毫秒
    private Long pollIntervalMillis = Long.valueOf(1);    //轮询时间间隔，单位毫秒

    private String customerId;// 客户id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setLeftButtonVisibility(View.VISIBLE);
        super.setContentView(R.layout.two_dimensional_code_for_play_acticity_layout);
        setTopLabel("生成订单");
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a non-empty rate tip is shown again each time the screen
        // returns to the foreground.
        showRateChangedTip();
    }

    /**
     * 控制提示框提示内容
     */
    private void showRateChangedTip() {
        if (TextUtils.isEmpty(rateChangedTip)) {
            return;
        }
        DialogUtils.showDialog(TwoDimensionalCodeForPayActivity.this, "提示", rateChangedTip, "知道了", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.stopTimers();//APP退出则轮询结束
        // Cancelling the task keeps its result from being delivered through onPostExecute once the
        // activity is destroyed.
        if (payResultTask != null && !payResultTask.isCancelled()) {
            payResultTask.cancel(true);
            payResultTask = null;
        }
    }

    @Override
    public void doClickLeftBtn() {
        // 顶部左侧返回，跟点击物理返回键退出，用同一套逻辑。
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While a countdown is active, leaving needs confirmation; otherwise the screen exits
        // straight away.
        if (orderTimeoutTimer != null) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setMessage("订单支付中，确定要退出吗？");
            dlg.setNegativeButton("取消", null);
            dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Timers stop before leaving, so no further queries or timeout dialogs fire
                    // for this screen.
                    stopTimers();
                    exitToHome();
                }
            });
            dlg.create();
            dlg.show();
        } else {
            exitToHome();
        }
    }

    private void exitToHome() {

        if (!isFromH5) {
            // 不是从H5跳转过来的，需要回到首页
            Intent toHomeIntent = new Intent(this, TabsOfBottomActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings an existing home activity forward and
            // finishes those above it, instead of stacking a new copy.
            toHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(toHomeIntent);
        }

        TwoDimensionalCodeForPayActivity.this.finish();
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        qrImageView = (ImageView) findViewById(R.id.two_dimemsional_code_imageView);
        payTypeTextView = (TextView) findViewById(R.id.payTypeTextView);
        payMoneyTextView = (TextView) findViewById(R.id.payMoneyTextView);
        payPromptTextView = (TextView) findViewById(R.id.payPromptTextView);
        orderCodeTextView = (TextView) findViewById(R.id.orderCodeTextView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        customerId = getIntent().getStringExtra("customerId");
        rateChangedTip = getIntent().getStringExtra(RATE_TIP_KEY);
        imageUrl = getIntent().getStringExtra(IMAGE_URL_KEY);
        orderCode = getIntent().getStringExtra(ORDER_CODE_KEY);
        // Seconds become milliseconds. Without the extras, the timeout is 2 * 60 * 1000 = 120000
        // ms and the interval is 1000 ms.
        pollTimeoutMillis = 1000 * getIntent().getLongExtra(POLL_TIME_KEY, 2 * 60L);
        pollIntervalMillis = 1000 * getIntent().getLongExtra(POLL_INTERVAL_KEY, 1L);
        isFromH5 = getIntent().getBooleanExtra("isFromH5", false);
        // Any pay type other than "1", including a missing extra, is treated as Alipay.
        if (PAY_TYPE_WECHAT.equals(getIntent().getStringExtra(PAY_TYPE_KEY))) {
            AnalyticsUtil.trackEvent("tspwxzf");
            payTypeTextView.setText("微信支付");
            payTypeTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wechat_pay), null, null, null);
            payPromptTextView.setText("请顾客通过微信扫以下二维码，进行订单支付");
        } else {
            AnalyticsUtil.trackEvent("tspzfb");
            payTypeTextView.setText("支付宝");
            payTypeTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ali_pay), null, null, null);
            payPromptTextView.setText("请顾客通过手机浏览器或支付宝扫以下二维码，进行订单支付");
        }
        payMoneyTextView.setText("￥" + getIntent().getStringExtra(PAY_MONEY_KEY));
        orderCodeTextView.setText("订单编号：" + orderCode);
        // Passing this as the listener lets onLoadingFailed retry the QR image.
        ImageLoader.getInstance().displayImage(imageUrl, qrImageView, this);
        // Timers start last, after orderCode and customerId are set, because PollTask reads both.
        startTimers();

    }


    /**
     * 启动所有定时器
     */
    private void startTimers() {
        // A timer is created only when its field is null. Calling this after stopTimers, as "keep
        // waiting" does, builds fresh timers and tasks, while calling it during a countdown adds
        // nothing.
        if (pollTimer == null) {
            pollTimer = new Timer();
            PollTask pollTask = new PollTask();
            // The first poll runs after 1 s, then every pollIntervalMillis, on java.util.Timer's
            // own background thread rather than the UI thread.
            pollTimer.schedule(pollTask, 1000, pollIntervalMillis);//轮询，轮询间隔为pollIntervalMillis
        }
        if (orderTimeoutTimer == null) {
            orderTimeoutTimer = new Timer();

            TimeoutTask orderTimeoutTask = new TimeoutTask();
            orderTimeoutTimer.schedule(orderTimeoutTask, 1000, 1000);//1S后开始执行，之后每隔1秒执行一次

        }
    }

    private void stopTimers() {
        if (orderTimeoutTimer != null) {
            // A cancelled Timer cannot be rescheduled, so the fields are nulled to let startTimers
            // create new ones.
            orderTimeoutTimer.cancel();
            orderTimeoutTimer = null;
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public BaseRes doRequest(BaseReq req) {
        // An unknown function id yields null, which handleResponse ignores.
        switch (req.getFuntionId()) {
            case wechatFunctionId:
                return GuestOrderService.getInstance(this).queryWechatPayResult(req);
            case alipayFunctionId:
                return GuestOrderService.getInstance(this).queryTaobaoPayResult(req);
            default:
                return null;
        }
    }

    @Override
    public void handleResponse(BaseRes res) {
        if (res == null) {
            return;
        }
        switch (res.getFuntionId()) {
            case wechatFunctionId:
            case alipayFunctionId:
                break;
        }
        // Replies with any code other than "100" are dropped, and the next poll tick simply asks
        // again.
        if (!"100".equals(res.getCode())) {
            return;
        }

        TaobaoPayResultRes result = (TaobaoPayResultRes) res;
        // isPoll true means payment is still pending, so the timers keep running.
        if (result.isPoll()) {// 1轮询，0不轮询
            return;
            // 轮询依靠定时任务，此处不处理
        } else {
            // Stopping first keeps later ticks from sending more queries or raising the timeout
            // dialog after the status screen opens.
            stopTimers();
            PayStatusActivity.startWithResult(TwoDimensionalCodeForPayActivity.this, result, customerId);
        }
    }

    private TaobaoPayResultRes buildMockResult() {

        TaobaoPayResultRes mock = new TaobaoPayResultRes();
        mock.setMerchantsName("好了好了好了");
        mock.setMobile("13666666666");
        mock.setOrderCode("888888888");
        mock.setOrderPrice("9999.00");
        mock.setPayDate("2017-04-19");
        mock.setPayPrice("9000");
        mock.setPayStatus(1);
        mock.setPoll(false);
        mock.setPayStyle("1");
        mock.setSkuNames("wwwwwwww");

        return mock;
    }

    //定时查询支付结果
    class PollTask extends TimerTask {

        @Override
        public void run() {
            RequestAsyncTask previous = payResultTask;
            // Also skips the tick when the activity is finishing, so no new request starts while
            // it closes.
            if (TwoDimensionalCodeForPayActivity.this.isFinishing()
                    || (previous != null && previous.getStatus() != AsyncTask.Status.FINISHED)) {
                return;
            }
            TaobaoPayResultReq tpReq = new TaobaoPayResultReq();
            // Runs on the Timer thread. A tick is skipped while the last task has not returned, so
            // payResultTask is the only one in flight and onDestroy can cancel it.
            tpReq.setOrderCode(orderCode);
            tpReq.setCustomerId(customerId);

            // The pay type is read from the intent again on each tick, so every query goes to the
            // same service initData chose.
            if (PAY_TYPE_WECHAT.equals(getIntent().getStringExtra(PAY_TYPE_KEY))) {
                tpReq.setFuntionId(wechatFunctionId);
            } else {
                tpReq.setFuntionId(alipayFunctionId);
            }
            // A new task is built each tick because an AsyncTask can execute only once; this
            // activity serves as its request handler.
            payResultTask = new RequestAsyncTask(TwoDimensionalCodeForPayActivity.this, TwoDimensionalCodeForPayActivity.this);
            payResultTask.execute(tpReq);
        }
    }

    //定时查询是否超时
    class TimeoutTask extends TimerTask {

        /**
         * Starts from the timeout current when the task is built. For example, 120000 ms drops by
         * 1000 each tick and reaches 0 after 120 ticks, and the 121st tick, about 121 s in, raises
         * the dialog.
         */
        private Long remainingMillis = pollTimeoutMillis;

        @Override
        public void run() {
            if (remainingMillis == null) {
                return;
            }
            if (isFinishing()) {
                cancel();
            }
            if (remainingMillis <= 0) {
                // Stopping the timers also cancels this task, so the dialog appears once per
                // countdown.
                stopTimers();
                // Timer threads must not touch views, so the dialog is built on the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AlertDialog.Builder dlg = new AlertDialog.Builder(TwoDimensionalCodeForPayActivity.this);
                        dlg.setMessage("系统超时");
                        dlg.setPositiveButton("查看详情", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Opens the status screen by order code; this screen stays open
                                // underneath it.
                                PayStatusActivity.startWithOrderCode(TwoDimensionalCodeForPayActivity.this, orderCode, customerId);
                            }
                        });
                        dlg.setNegativeButton("继续等待", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // startTimers sees both fields null and schedules a new PollTask
                                // and a new TimeoutTask, which again counts from
                                // pollTimeoutMillis.
                                remainingMillis = pollTimeoutMillis;
                                startTimers();
                            }
                        });
                        dlg.create();
                        dlg.show();
                    }
                });
            } else {
                remainingMillis -= 1000;
            }
        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The view's tag counts failures, starting at 1. The first two failures reload the same
        // URI, moving the tag to 2 and then 3, and the third failure shows the message, so the
        // image is requested at most three times in total.
        if (view.getTag() == null) {
            view.setTag(1);
        }
        int retryPosition = (Integer) view.getTag();
        if (retryPosition >= 3) {
            // The message is posted to the UI thread, since this callback does not assume it is
            // already running there.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    makeText("支付二维码获取失败，请返回再试或咨询客服");
                }
            });
        } else {
            view.setTag(retryPosition + 1);
            ImageLoader.getInstance().displayImage(imageUri, (ImageView) view, this);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }


}
