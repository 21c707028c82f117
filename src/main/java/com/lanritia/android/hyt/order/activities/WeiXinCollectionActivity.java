/*
 * Shows a QR code for the order code passed in the intent, then polls for its payment result until
 * it is paid, expires or the screen is closed. onCreate reads the order code and requestQrCode
 * sends a request through RequestAsyncTask. That task calls back doRequest, which picks the
 * provider call by function id, and handleResponse, which routes the reply by the same id. Once
 * the image is displayed, one shared Timer runs an expiry task after the server's timeout and a
 * poll task every server-given interval. A poll reply with code "100" cancels the timer and opens
 * WeiXinPaySuccessActivity with the result. The timer field is touched from both timer and UI
 * threads and is cancelled and set to null on destroy, image failure, expiry and success.
 */
package com.lanritia.android.hyt.order.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.collection.GetWeiXinCollectionReq;
import com.lanritia.android.hyt.domain.collection.GetWeiXinCollectionRes;
import com.lanritia.android.hyt.domain.collection.GetWeiXinCollectionResultReq;
import com.lanritia.android.hyt.domain.collection.GetWeiXinCollectionResultRes;
import com.lanritia.android.hyt.domain.collection.WeiXinCollectionProvider;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class WeiXinCollectionActivity extends BaseActivity implements SimpleRequestHandler {

    /**
     * Intent extra key that onCreate reads the order code from; callers must put the order code
     * under this key.
     */
    public static String orderCodeExtra = "weixin_order_code";

    public static String orderPriceExtra = "weixin_order_price";

    /**
     * Function id set on the QR code request and matched in both doRequest and handleResponse; it
     * must differ from resultFunctionId because both switches route on it.
     */
    private final int codeFunctionId = 1;

    private final int resultFunctionId = 2;

    /**
     * Runs the expiry and poll tasks; null while no schedule is active, and set back to null after
     * every cancel so onLoadingComplete can create a new one.
     */
    private Timer timer;

    private ImageLoader imageLoader;

    private String orderCode = "";

    private ImageView qrCodeView;

    private TextView loadingText;

    /**
     * Poll period in milliseconds from the QR code response, used as the PayResultPollTask period
     * after its fixed 3000 ms delay.
     */
    private long intervalTime;

    /**
     * Delay in milliseconds from the QR code response before QrCodeExpiryTask fires once.
     */
    private long timeOutMillis;

    private View totalLayout;

    private TextView priceText;

    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_collection_activity);
        initImageLoader();

        // getStringExtra gives null when the extra is absent; TextUtils.isEmpty below treats null
        // and "" alike.
        orderCode = getIntent().getStringExtra(orderCodeExtra);

        initViews();

        // With no order code no request is sent, so the loading text stays and no timer is ever
        // started.
        if (TextUtils.isEmpty(orderCode)) {
            Toast.makeText(this, "订单编号为空，无法生成二维码，请返回刷新再试", Toast.LENGTH_SHORT).show();
        } else {
            requestQrCode(false);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (timer!= null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * showProgressDialog is true only for the re-request after expiry; the first load shows
     * loadingText instead of a dialog.
     */
    private void requestQrCode(boolean showProgressDialog) {
        GetWeiXinCollectionReq req = new GetWeiXinCollectionReq();
        req.setOrderCode(orderCode);
        req.setChannelType("0");
        req.setFuntionId(codeFunctionId);

        // The activity is passed as both context and handler, so RequestAsyncTask calls back
        // doRequest for the work and handleResponse with its result.
        RequestAsyncTask task = new RequestAsyncTask(this, this);

        if (showProgressDialog) {
            task.showProgressDialog(R.string.get_code_again, false);
        }

        task.execute(req);
    }

    private void initViews() {
        setLeftButtonVisibility(View.VISIBLE);
        this.setTopLabel(getResources().getString(R.string.weixin_collection));
        qrCodeView = (ImageView) findViewById(R.id.qrcoode);
        loadingText = (TextView) findViewById(R.id.loadingtv);
        totalLayout = findViewById(R.id.total_layout);
        priceText = (TextView) findViewById(R.id.order_price);
    }

    private void initImageLoader() {
        ImageLoaderHelper.init(getApplicationContext());
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Called on the UI thread at every poll tick; each call starts a separate RequestAsyncTask
     * with no progress dialog.
     */
    private void requestPayResult() {
        GetWeiXinCollectionResultReq req = new GetWeiXinCollectionResultReq();
        req.setOrderCode(orderCode);
        req.setFuntionId(resultFunctionId);
        new RequestAsyncTask(this, this).execute(req);
    }

    @Override
    public BaseRes doRequest(BaseReq req) {
        switch (req.getFuntionId()) {
        case codeFunctionId:
            return WeiXinCollectionProvider.getInstance(getApplicationContext()).getTwoDimensionalCode(req);
        case resultFunctionId:
            return WeiXinCollectionProvider.getInstance(getApplicationContext()).getScanQrCodeResult(req);
        default:
            return null;
        }
    }

    @Override
    public void handleResponse(BaseRes response) {
        // A null response changes nothing on screen; for a poll the next timer tick simply tries
        // again.
        if (null == response) {
            return;
        }

        switch (response.getFuntionId()) {
        case codeFunctionId:
            handleQrCodeResult(response);
            break;
        case resultFunctionId:
            handlePayResult(response);
            break;
        default:
            break;
        }
    }

    /**
     * Only code "100" is acted on; any other code leaves the timer running so polling continues.
     */
    private void handlePayResult(BaseRes response) {
        if ("100".equals(response.getCode())) {
            // Relies on replies for resultFunctionId being GetWeiXinCollectionResultRes, as
            // returned through getScanQrCodeResult.
            GetWeiXinCollectionResultRes result = (GetWeiXinCollectionResultRes) response;

            // Cancelled before leaving so no further poll or expiry ticks fire after finish.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, WeiXinPaySuccessActivity.class);
            // Passed as a Serializable extra under the key WeiXinPaySuccessActivity reads back in
            // its onCreate.
            intent.putExtra(WeiXinPaySuccessActivity.resultExtra, result);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * On code "100" stores interval, timeout and amount, then loads the QR image; on any other
     * code or an empty URL loadingText shows the failure string and no timer starts.
     */
    private void handleQrCodeResult(BaseRes r) {
        if ("100".equals(r.getCode())) {
            GetWeiXinCollectionRes response = (GetWeiXinCollectionRes) r;
            String url = response.getUrl();
            intervalTime = response.getIntervalTime();
            timeOutMillis = response.getTimeOutMills();
            amount = response.getAmount();

            if (!TextUtils.isEmpty(amount)) {
                priceText.setText(amount);
            }
            
            LogUtil2.logInfo("weixin", "门店二维码图片url == " + url);
            LogUtil2.logInfo("weixin", "超时时间：" + timeOutMillis);

            if (TextUtils.isEmpty(url)) {
                // 提示错误
                loadingText.setText(getResources().getString(R.string.get_erweima_failure));
            } else {

                // Timers start only from onLoadingComplete, so the expiry delay counts from when
                // the code is actually visible.
                imageLoader.displayImage(url, qrCodeView, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        LogUtil2.logInfo("weixin", "onLoadingStarted");
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        LogUtil2.logInfo("weixin", "onLoadingFailed");
                        loadingText.setText(getResources().getString(R.string.get_erweima_failure));
                        
                        // Stops any timer still running from an earlier round so it cannot poll or
                        // expire a code that never loaded.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        LogUtil2.logInfo("weixin", "onLoadingComplete");
                        totalLayout.setVisibility(View.VISIBLE);
                        loadingText.setVisibility(View.GONE);

                        // A timer cancelled elsewhere has been set to null, so a new one is
                        // created here; a live one is reused.
                        if (timer == null) {
                            timer = new Timer();
                        }

                        timer.schedule(new QrCodeExpiryTask(), timeOutMillis);
                        // Example: intervalTime 5000 gives polls at 3 s, 8 s, 13 s and so on after
                        // display, until the timer is cancelled.
                        timer.schedule(new PayResultPollTask(), 3000, intervalTime);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        LogUtil2.logInfo("weixin", "onLoadingCancelled");
                    }

                });

            }

        } else {
            // 提示错误
            loadingText.setText(getResources().getString(R.string.get_erweima_failure));
        }
    }

    /**
     * Fires once after timeOutMillis; on the UI thread it cancels the timer, which also stops
     * polling, and unless finishing asks the user to confirm, after which requestQrCode(true)
     * fetches a new code whose display restarts both tasks.
     */
    class QrCodeExpiryTask extends TimerTask {

        @Override
        public void run() {
            // cancel() stops only this TimerTask; the runnable below is still posted and checks
            // isFinishing itself.
            if (isFinishing()) {
                cancel();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    if (isFinishing()) {
                        return;
                    }

                    // Any exception from building or showing the dialog is logged instead of
                    // propagating out of the UI runnable.
                    try {
                        // 显示二维码过期的提示
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(WeiXinCollectionActivity.this);
                        alertDialog.setMessage(getResources().getString(R.string.erweimaguoqi));
                        alertDialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 重新获取二维码
                                requestQrCode(true);
                            }
                        });
                        alertDialog.create().show();
                    } catch (Exception me) {
                        LogUtil2.logError(getClass(), me);
                    }

                }
            });

        }
    }

    /**
     * Runs on the timer thread every intervalTime and hands the request to the UI thread, where
     * requestPayResult creates and executes a RequestAsyncTask.
     */
    class PayResultPollTask extends TimerTask {

        @Override
        public void run() {
            if (isFinishing()) {
                cancel();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 轮询支付结果

                    requestPayResult();

                }
            });

        }
    }
}
