/*
 * Shows a delivery bill fetched from the server as HTML in a web view and, in sign-for mode, lets
 * the user confirm receipt with an optional handwritten signature. Each request carries a function
 * id, 1 to load the bill and 2 to sign, which doRequest and handleResponse use to pick the
 * business call and the result handler. The signature bitmap comes from WritePadActivity, is saved
 * to the sign file path and is uploaded with the sign request. After a successful sign the bill
 * reloads in view mode and leaving returns RESULT_OK; in view mode the right button saves the
 * scroll view as an image.
 */
package com.lanritia.android.hyt.activities.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import com.tencent.smtt.sdk.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvovel.libactivity.WritePadActivity;
import com.dorvovel.libutils.IntentParams;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.OrderBillReq;
import com.lanritia.android.hyt.domain.order.OrderBillRes;
import com.lanritia.android.hyt.domain.order.OrderBillSignReq;
import com.lanritia.android.hyt.util.BitmapFileSaver;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StorageUtil;
import com.lanritia.android.hyt.util.ViewCaptureUtil;
import com.lanritia.android.hyt.util.cache.BitmapFileLoader;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

import java.io.File;

@SuppressLint("SetJavaScriptEnabled")
public class OrderBillActivity extends BaseActivity implements SimpleRequestHandler {

    /**
     * The delivery id is required: readIntentExtras reads it through getExtras(), which it uses
     * directly, so the launching intent must carry extras.
     */
    public static String DELIVERY_ID_EXTRA = "deliveryId";

    /**
     * When true, the screen starts in sign-for mode; when absent, the screen is view only.
     */
    public static String ORDER_SIGN_FOR_EXTRA = "orderSingFor";

    public static final int WRITE_PAD_REQUEST_CODE = 100; // 手写板
    
    public static final int MODE_VIEW = 1;
    public static final int MODE_SIGN = 2;

    @BindView(R.id.webview)
    YxtWebView mWebView;
    
    @BindView(R.id.scrollview)
    ScrollView mScrollView;

    @BindString(R.string.order_bill)
    String title;

    @BindView(R.id.btn_submit)
    Button mSubmitBtn;
    @BindView(R.id.tv_sign_tip)
    TextView mSignTipTextView;
    @BindView(R.id.tv_sign_tip2)
    TextView mSignTipTextView2;
    @BindView(R.id.layout_sign)
    LinearLayout mSignView;
    @BindView(R.id.iv_sign)
    ImageView mSignImageView;
    @BindView(R.id.iv_receipt_received)
    ImageView mReceiptReceivedIv;
    


    private String deliveryId;
    private boolean isSignFor = false;
    /**
     * signed becomes true only after the pad's bitmap is saved to the sign file, and billSigned
     * only after the server accepts the sign request.
     */
    private boolean signed = false;
    private boolean billSigned = false;
    /**
     * This flag mirrors the bill's sign value and is set only in sign-for mode after a successful
     * load; otherwise it stays false.
     */
    private boolean signRequired;

    private RequestAsyncTask requestTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before loadBill, which sends deliveryId.
        readIntentExtras();
        initWebView();
        loadBill();
    }

    private void readIntentExtras() {
        deliveryId = getIntent().getExtras().getString(DELIVERY_ID_EXTRA);
        isSignFor = getIntent().getBooleanExtra(ORDER_SIGN_FOR_EXTRA, false);
    }

    private void initWebView() {
        // The layout and bindings are set here, so the bound views can be used only after this
        // call.
        setContentView(R.layout.order_bill_activity);
        ButterKnife.bind(this);
        setTopLabel(title);
        setLeftButtonVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //手写签名
    @OnClick(R.id.layout_sign)
    void toWritePad() {
        // The result arrives in onActivityResult under WRITE_PAD_REQUEST_CODE; the drawn bitmap is
        // read from WritePadActivity's static holder, not from the result intent.
        IntentParams.startActivity(OrderBillActivity.this, WritePadActivity.class, null, -1,
                WRITE_PAD_REQUEST_CODE);
    }

    // 加载配送单
    private void loadBill() {
        // Without a network only a toast is shown, and the bill stays blank.
        if (!ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
            makeText(getString(R.string.checkNetwork));
            return;
        }
        requestTask = new RequestAsyncTask(this, this);
        OrderBillReq req = new OrderBillReq();
        req.setFuntionId(1);
        req.setDeliveryId(deliveryId);
        requestTask.showProgressDialog(R.string.doing_getdata_message, false);
        requestTask.execute(req);
    }

    /**
     * 配送单签收操作
     * <p/>
     * 签收，则上传签名图片
     */
    @OnClick(R.id.btn_submit)
    void sendOrderSignReq() {
        if (!ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
            makeText(getString(R.string.checkNetwork));
            return;
        }

        OrderBillSignReq req = new OrderBillSignReq();
        req.setFuntionId(2);
        req.setDeliveryId(deliveryId);
        // When the bill needs a signature, both the signed flag and the file must exist, otherwise
        // sign_tip3 is shown and nothing is sent; a bill without that need is submitted with no
        // file.
        if (signRequired) {
            File signFile = new File(StorageUtil.getSignFilePath());
            if (!signed || !signFile.exists()) {
                makeText(R.string.sign_tip3);
                return;
            }
            req.setBillFileName(signFile.getName());
            req.setBillFile(signFile);
        }
        requestTask = new RequestAsyncTask(this, this);
        requestTask.showProgressDialog(R.string.doing_req_message, false);
        requestTask.execute(req);

    }

    private void showBill(BaseRes res) {
        if (!"100".equals(res.getCode())) {
            makeText(res.getDesc());
            return;
        }
        OrderBillRes orderBillRes = (OrderBillRes) res;
        mWebView.loadDataWithBaseURL(null, orderBillRes.getContent(), "text/html", "utf-8", null);

        // Sign-for mode shows the submit button, and the sign area appears only when the bill's
        // sign value is 1; view mode offers saving instead.
        if (isSignFor) {
            mSubmitBtn.setVisibility(View.VISIBLE);
            if (1 == orderBillRes.getSign()) {
                signRequired = true;
                mSignView.setVisibility(View.VISIBLE);
            } else {
                signRequired = false;
                mSignView.setVisibility(View.GONE);
            }
        }else{
        	setRightButtonString(R.string.save_bill);
        	mSignView.setVisibility(View.GONE);
        }

    }

    private void handleSignResult(BaseRes res) {
        if (!"100".equals(res.getCode())) {
            makeText(res.getDesc());
            return;
        }
        // Switching to view mode before loadBill makes the reload take showBill's save branch;
        // billSigned makes back return RESULT_OK.
        setRightButtonString(R.string.save_bill);
        mSubmitBtn.setVisibility(View.GONE);
        mSignTipTextView2.setVisibility(View.INVISIBLE);
        isSignFor = false;
        loadBill();

        // The sign area can no longer open the pad.
        mSignView.setClickable(false);
        billSigned = true;
    }

    @Override
    public BaseRes doRequest(BaseReq request) {
        // Function id 2 uploads the sign request with its file, which is null when no signature is
        // needed; id 1 queries the bill; any other id yields null, which handleResponse ignores.
        switch (request.getFuntionId()) {
            case 2:
                OrderBillSignReq req = (OrderBillSignReq) request;
                return OrderBusiness.getInstance(getApplicationContext()).uploadBillFile(req, req.getBillFile());

            case 1:
                return OrderBusiness.getInstance(getApplicationContext()).queryOrderBill(request);
        }
        return null;
    }

    @Override
    public void handleResponse(BaseRes response) {
        if (null == response) {
            return;
        }
        switch (response.getFuntionId()) {
            case 1:
                showBill(response);
                break;
            case 2:
                handleSignResult(response);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pad leaves the earlier signature state as it was.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The pad's bitmap is shown with a corner radius of 14 and saved compressed at quality 60;
        // signed turns true only if saving does not throw, so a failed save keeps blocking
        // submission.
        if (requestCode == WRITE_PAD_REQUEST_CODE
                && WritePadActivity.getSignBitmap() != null) {
            mSignTipTextView.setVisibility(View.INVISIBLE);
            mSignImageView.setImageBitmap(BitmapFileLoader.toRoundedCorner(WritePadActivity.getSignBitmap(), 14.0F));
            try {
                BitmapFileSaver.saveCompressed(StorageUtil.getSignFilePath(), WritePadActivity.getSignBitmap(), 60);
                signed = true;
            } catch (Exception e) {
            	makeText(R.string.save_write_sign_failed);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The running request is cancelled without interruption; then the static signature bitmap
        // and the sign directory are removed, so no signature carries over to the next bill.
        if (null != requestTask && !requestTask.isCancelled()) {
            requestTask.cancel(false);
        }
        //清除掉static的bitmap
        WritePadActivity.clearSignBitmap();
        StorageUtil.deleteFile(StorageUtil.getSignDir());
    }

    @Override
    public void doClickLeftBtn() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // After a successful sign the caller gets RESULT_OK; otherwise the base class's
        // left-button handling runs.
        if (billSigned) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.doClickLeftBtn();
        }
    }

    @Override
    protected void doClickRightTextView() {
        super.doClickRightTextView();
        // The whole scroll view content is captured as one bitmap and saved under a path built
        // from deliveryId.
        Bitmap billBitmap = ViewCaptureUtil.captureScrollView(mScrollView);
        if (null != billBitmap) {
            if (BitmapFileSaver.saveBitmap(this, StorageUtil.getBillFilePath(deliveryId), billBitmap)) {
                try {
                    // The media-mounted broadcast asks the system to rescan external storage so
                    // the image becomes visible; any exception from it is ignored and the success
                    // toast still appears.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                } catch (Exception e1) {
                }
                makeText(R.string.save_bill_success);
            }
            // The bitmap is recycled whether or not saving succeeded.
            billBitmap.recycle();
        }
    }
}
