/*
 * Shows the guide agreement page in a web view and lets the user accept it. The confirm button is
 * enabled only while the checkbox is checked. Tapping confirm posts a request to the
 * sign-agreement endpoint through RequestTask, which calls doRequest for the network call and
 * handleResponse with the result. A reply with code "100" opens the URL given to start in
 * H5Activity and closes this screen; any other reply shows the server's description in a toast.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

public class SignGuideAgreementActivity extends BaseActivity implements RequestHandler {

    private static final String URL_KEY = "url";

    /**
     * agreeUrl is the page opened after a successful signing. The page shown here is always
     * H5UrlUtil.GUIDE_AGREEMENT_URL.
     */
    public static void start(Context context, String agreeUrl) {
        Intent intent = new Intent(context, SignGuideAgreementActivity.class);
        intent.putExtra(URL_KEY, agreeUrl);
        context.startActivity(intent);
    }

    private String agreementUrl = "";

    @BindView(R.id.guide_agreement_webview)
    YxtWebView mWebView;

    @BindView(R.id.guide_agreement_checkbox)
    CheckBox mAgreeCB;

    @BindView(R.id.guide_agreement_confirm)
    Button mAgreeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setLeftButtonVisibility(View.VISIBLE);
        this.setTopLabel("签署协议");

        // Hardware acceleration is set on the window before the layout is inflated, so the web
        // view draws with it from the start.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.sign_guide_agreement_activity);

        // Binding must follow setContentView so the annotated views exist. After it, mWebView,
        // mAgreeCB and mAgreeBtn are non-null.
        ButterKnife.bind(this);

        agreementUrl = getIntent().getStringExtra(URL_KEY);

        // The Handler is created on the UI thread during onCreate, so anything the callback posts
        // through it runs there.
        mWebView.setmCallBack(new H5Callback(mWebView, SignGuideAgreementActivity.this, new Handler()));
        mWebView.loadUrl(H5UrlUtil.getH5UrlWithToken(H5UrlUtil.GUIDE_AGREEMENT_URL));

    }

    @OnClick(R.id.guide_agreement_checkbox)
    void changeAgreeCBStatus() {
        // Copies the checkbox state onto the button after every checkbox click, so agree can fire
        // only while the box is checked.
        if (mAgreeCB.isChecked()) {
            mAgreeBtn.setEnabled(true);
        } else {
            mAgreeBtn.setEnabled(false);
        }
    }

    @OnClick(R.id.guide_agreement_confirm)
    void agree() {
        submitAgreement();
    }


    @Override
    public BaseResponse doRequest(BaseRequest baseRequest) {
        // Called through RequestTask with the request built in submitAgreement; the reply body is
        // parsed as a Boolean.
        return RequestService.getInstance(SignGuideAgreementActivity.this)
                .postRequest(baseRequest, Boolean.class);
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        // A null response is ignored, and the user stays on this screen with the button still
        // enabled.
        if (baseResponse == null)
            return;

        if (baseResponse.getCode().equals("100")) {
            // Finishing after the start means back from the H5 page does not return to the
            // agreement.
            H5Activity.start(this, H5UrlUtil.getH5UrlWithTokenWithoutHosts(agreementUrl), "salesNewData", -1);
            finish();
        } else {
            Toast.makeText(SignGuideAgreementActivity.this, baseResponse.getDesc(), Toast.LENGTH_SHORT).show();
        }
    }

    private void submitAgreement() {
        BaseRequest req = new BaseRequest<>();
        req.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.signGuideAgreementUrl));
        RequestTask task = new RequestTask(this, this);
        task.execute(req);
        task.dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes repeated teardown harmless, and dropping the reference keeps the
        // destroyed web view from being used again.
        if (mWebView != null) {
            mWebView.destroyWebView();
            mWebView = null;
        }
    }
}
