/*
 * Links a member to WeChat through a QR code. onCreate requests a QR code URL for the customer id
 * passed in the intent. On success, handleResponse stores the poll interval, expiry time and
 * wechat id and loads the image. Once the image has loaded, one shared Timer runs a one-shot
 * expiry task and a repeating poll task, and each poll sends a bind-check request from the UI
 * thread. A positive bind result cancels the timer, sets MemberDetailActivity.isBindWeixin and
 * finishes; expiry stops polling and offers to fetch a new code.
 */
package com.lanritia.android.hyt.member.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.member.newmenberdata.BoudWeiCatReq;
import com.lanritia.android.hyt.domain.member.newmenberdata.BoudWeiCatRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberBoundWeiXinLoadingResYxt;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 1 进入页面后，调用接口1（查询用户微信二维码）
 * 2 二维码加载成功后，客户端轮询接口2（获取二维码识别后的结果）
 * 3 二维码过期后，接口2不再查询，客户端显示提示框，点击确认后重新请求二维码
 */
public class MemberBoundWeiCatActivity extends BaseActivity implements RequestHandler {


    /**
     * The caller must put the customer id under this key; requestQrCode and every poll read it
     * again from the intent.
     */
    public static final String CUSTOMER_ID_EXTRA = "COUTEMERID";
    public static final String PHONE_NUM_EXTRA = "MEMBER_PHONE_NUM";
    private ImageView qrCodeImageView;
    private TextView descriptionTv;
    private TextView statusTv;

    /**
     * These ids route each request to its response class in doRequest and to its branch in
     * handleResponse, so they must stay distinct.
     */
    private final int QR_CODE_FUNCTION_ID = 1;
    private final int BIND_CHECK_FUNCTION_ID = 2;
    private RequestAsyncTask runningTask;
    private ImageLoader imageLoader;
    /**
     * Defaults of 30 minutes and 5 seconds. A successful QR reply overwrites both before any timer
     * is scheduled, so the server values are what the tasks use.
     */
    private long timeoutMillis = 1800000;//二维码失效时间
    private long pollIntervalMillis = 5000;//轮询间隔时间
    /**
     * One Timer carries both tasks, so a single cancel stops polling and expiry together. It is
     * set to null after cancelling, because a cancelled Timer rejects new schedules and must be
     * replaced.
     */
    private Timer pollTimer;
    /**
     * Taken from the QR reply and sent with each bind-check poll.
     */
    private String wechatId;//轮询时传给服务端
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.member_bound_weicat_activity);
        super.setTopLabel("绑定微信");
        super.setLeftButtonVisibility(View.VISIBLE);
        initViews();
        // The shared image loader is initialised before ImageLoader.getInstance is used for
        // displayImage.
        ImageLoaderHelper.init(getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        // False means the first request shows no re-fetch progress dialog.
        requestQrCode(false);
    }

    @Override
    protected void onDestroy() {
        // Stops both timer tasks so none posts requests or dialogs after the activity is
        // destroyed.
        if (pollTimer != null){
            pollTimer.cancel();
            pollTimer = null;
        }
        if(runningTask != null && runningTask.isCancelled()){
            runningTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * 请求二维码
     *
     * @param isReQuire 是否为再次请求（显示重新获取的进度框）
     */
    private void requestQrCode(boolean isReQuire) {
        BaseRequest request = new BaseRequest();
        request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/searchQrCodeUrlOfBindingWechat"));
        request.setFunctionId(QR_CODE_FUNCTION_ID);
        BoudWeiCatReq requestBody = new BoudWeiCatReq();
        requestBody.setCustomerId(getIntent().getStringExtra(CUSTOMER_ID_EXTRA));
        request.setRequest(requestBody);
        RequestTask requestTask =  new RequestTask(this, this);
        // Only a re-fetch after expiry shows the get_code_again progress dialog.
        if(isReQuire){
            requestTask.showProgressDialog(R.string.get_code_again,false);
        }
        requestTask.execute(request);
    }

    private void initViews() {
        qrCodeImageView = (ImageView) findViewById(R.id.codeImageView);
        descriptionTv = (TextView) findViewById(R.id.descTv);
        // Html.fromHtml renders the markup in the wechat_scan_text resource instead of showing it
        // as raw tags.
        descriptionTv.setText(Html.fromHtml(getResources().getString(R.string.wechat_scan_text)));

    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        BaseResponse response = null;
        // Chooses the response class from the function id; an unknown id yields a null response.
        switch (request.getFunctionId()) {
            case QR_CODE_FUNCTION_ID:// 查询用户微信二维码
                response = RequestService.getInstance(this).postRequest(request, BoudWeiCatRes.class);
                break;
            case BIND_CHECK_FUNCTION_ID:// 获取二维码识别后的结果
                response = RequestService.getInstance(this).postRequest(request, MemberBoundWeiXinLoadingResYxt.class);
                break;
            default:
                break;
        }
        return response;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        switch (response.getFunctionId()) {
            case QR_CODE_FUNCTION_ID:// 查询用户微信二维码
                // Only the response code string 100 counts as success here; any other code just
                // shows the response description.
                if ("100".equals(response.getCode())) {
                    BoudWeiCatRes boudWeiCatRes = (BoudWeiCatRes) response.getResponse();
                    // Example: an interval of 5000 and a timeout of 1800000 give a first poll 3 s
                    // after the image loads, then one every 5 s, and expiry 30 minutes after load.
                    pollIntervalMillis = boudWeiCatRes.getIntervalTime();
                    timeoutMillis = boudWeiCatRes.getTimeOutMills();
                    wechatId = boudWeiCatRes.getWechatId();
                    String imagUrl = boudWeiCatRes.getQrCodeUrl();
                    // With an empty URL nothing is loaded and no timer starts, so no polling
                    // happens.
                    if (!TextUtils.isEmpty(imagUrl)) {
                        imageLoader.displayImage(imagUrl, qrCodeImageView, new ImageLoadingListener() {
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // A failed image load stops any running timer, so nothing polls
                                // for a code the user cannot see.
                                if (pollTimer != null){
                                    pollTimer.cancel();
                                    pollTimer = null;
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                                // Creates the timer only when none exists, for example after
                                // expiry has cancelled and cleared the previous one.
                                if (pollTimer == null){
                                    pollTimer = new Timer();
                                }
                                pollTimer.schedule(new QrCodeExpiryTask(), timeoutMillis);//二维码失效计时开始
                                // The first poll runs 3000 ms after the image loads, then every
                                // pollIntervalMillis.
                                pollTimer.schedule(new PollWechatBindTask(), 3000, pollIntervalMillis);//轮询计时根据服务端返回时间调整
                            }

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                    }
                } else {
                    makeText(response.getDesc());
                }
                break;
            case BIND_CHECK_FUNCTION_ID:// 获取二维码识别后的结果
                // A successful reply with isBindWechat false leaves the timer running, so polling
                // simply continues.
                if ("100".equals(response.getCode())) {
                    MemberBoundWeiXinLoadingResYxt loadingRes = (MemberBoundWeiXinLoadingResYxt) response.getResponse();
                    if (loadingRes != null) {
                        if (loadingRes.isBindWechat()){
                            if (pollTimer != null){
                                pollTimer.cancel();
                                pollTimer = null;
                            }
                            // Sets the flag on MemberDetailActivity before finishing, to record
                            // that the binding succeeded.
                            MemberDetailActivity.isBindWeixin = true;
                            finish();
                        }
                    }
                } else {
                    // A failed poll pauses polling until the user dismisses the error dialog.
                    if (pollTimer != null){
                        pollTimer.cancel();
                        pollTimer = null;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(response.getDesc());
                    builder.setNegativeButton("好的",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Resuming schedules a fresh expiry of the full timeoutMillis, not the
                            // time that was left. For example, a failure 20 minutes in gives the
                            // code another 30 minutes after the dialog closes.
                            if (pollTimer == null){
                                pollTimer = new Timer();
                            }
                            pollTimer.schedule(new QrCodeExpiryTask(), timeoutMillis);//二维码失效计时开始
                            pollTimer.schedule(new PollWechatBindTask(), 3000, pollIntervalMillis);//轮询计时根据服务端返回时间调整
                        }
                    });
                    builder.create().show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the Timer thread and hands the request building and execution to the UI thread. Each
     * request carries the customer id and the stored wechat id.
     */
    class PollWechatBindTask extends TimerTask {

        public PollWechatBindTask() {
            super();
        }

        @Override
        public void run() {
            if(isFinishing()){
                cancel();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseRequest request = new BaseRequest();
                    request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/searchResultAfterScanningQrCodeToBindWechat"));
                    request.setFunctionId(BIND_CHECK_FUNCTION_ID);
                    BoudWeiCatReq requestBody = new BoudWeiCatReq();
                    requestBody.setCustomerId(getIntent().getStringExtra(CUSTOMER_ID_EXTRA));
                    requestBody.setWechatId(wechatId);
                    request.setRequest(requestBody);
                    new RequestTask(MemberBoundWeiCatActivity.this, MemberBoundWeiCatActivity.this).execute(request);
                }
            });

        }
    }

    /**
     * One-shot task. On the UI thread it cancels the shared timer, which also stops polling, then
     * offers a new code; confirming calls requestQrCode(true) and restarts the whole cycle.
     */
    class QrCodeExpiryTask extends TimerTask {

        public QrCodeExpiryTask() {
            super();
        }

        public void run() {
            if(isFinishing()){
                cancel();
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    if (pollTimer != null){
                        pollTimer.cancel();
                        pollTimer = null;
                    }
                    // The dialog is shown only while the activity is not finishing; any exception
                    // from building or showing it is logged instead of crashing the app.
                    if(!isFinishing()){
                        try {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(MemberBoundWeiCatActivity.this);
                            String message = getResources().getString(R.string.erweimaguoqi);
                            builder.setMessage(message);
                            String confirmLabel = getResources().getString(R.string.confirm);
                            builder.setPositiveButton(confirmLabel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    requestQrCode(true);
                                }
                            });
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } catch (Exception e) {
                            LogUtil2.logError(getClass(), e);
                        }
                    }
                }
            });

        }
    }

}
