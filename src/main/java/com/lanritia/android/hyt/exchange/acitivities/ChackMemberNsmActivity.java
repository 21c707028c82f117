/*
 * Verifies the customer by a code sent to their phone, then submits the exchange. onCreate shows
 * the member's mobile number and immediately requests a code, using function id 1 through
 * RequestTask. The resend link repeats that request. doRequest performs the call through
 * BusinessFacade, and handleResponse reports the result. The enter button then builds a function
 * id 2 exchange request with the typed code and hands it to ExchangeController.
 */
package com.lanritia.android.hyt.exchange.acitivities;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestCallback;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.BusinessFacade;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.normalexchangenew.SendVaildIdentityReq;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeReq;
import com.lanritia.android.hyt.exchange.ExchangeController;
import com.lanritia.android.hyt.exchange.ExchangeListener;
import com.lanritia.android.hyt.exchange.ExchangeManager;

public class ChackMemberNsmActivity extends BaseActivity implements RequestCallback, ExchangeListener {
    /**
     * This id routes the code request in both doRequest and handleResponse. Exchange submission
     * uses id 2 and goes through the controller instead.
     */
    private final int identityFunctionId = 1;//请求验证码的FUNTIONID
    private TextView phoneTextView, resendTextView;
    private EditText codeEditText;
    private Button enterButton;
    private ExchangeManager exchangeManager;
    private ExchangeController notifier;
    private RequestTask requestTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.chack_member_nsm_activity_layout);
        super.setTopLabel("身份验证");
        super.setLeftButtonVisibility(View.VISIBLE);
        bindViews();
        exchangeManager = ExchangeManager.getInstance();
        notifier = ExchangeController.getInstance();
        notifier.addListener(this);
        // With no manager or no mobile number, the phone label is left blank.
        if (exchangeManager == null ||
                (exchangeManager != null && TextUtils.isEmpty(exchangeManager.getMobile()))) {
            phoneTextView.setText("");
        } else {
            // An 11-character number is split 3-4-4, so "12345678901" shows as "123-4567-8901".
            // Any other length is shown unchanged.
            if (exchangeManager.getMobile().length() == 11) {
                phoneTextView.setText(exchangeManager.getMobile().substring(0, 3) + "-" + exchangeManager.getMobile
                        ().substring(3, 7) + "-" + exchangeManager.getMobile().substring(7, 11));
            } else {
                phoneTextView.setText(exchangeManager.getMobile());
            }
        }
        // A code is requested on every onCreate, after the listener is registered.
        requestIdentityCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notifier.removeListener(this);
    }


    private void requestIdentityCode() {
        SendVaildIdentityReq req = new SendVaildIdentityReq();
        req.setCustomerId(exchangeManager.getCustomerId());
        req.setFuntionId(identityFunctionId);
        // A new RequestTask is created for each request, with this activity acting as both its
        // context and its callback.
        requestTask = new RequestTask(this, this);
        requestTask.showProgressDialog(R.string.doing_getdata_message, false);
        requestTask.execute(new BaseReq[]{req});
    }

    @Override
    public void updateView() {

    }

    private void bindViews() {
        phoneTextView = (TextView) findViewById(R.id.memberNsmPhomeNum_textView1);
        resendTextView = (TextView) findViewById(R.id.senNsmTextView);
        resendTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        codeEditText = (EditText) findViewById(R.id.ecode_ditText1);
        enterButton = (Button) findViewById(R.id.enterBtn_button1);
        // The tag starts as false so that handleResponse can tell the automatic first request from
        // a user resend. handleResponse casts the tag to Boolean, so it must be set before any
        // response arrives.
        resendTextView.setTag(false);
        resendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestIdentityCode();
                resendTextView.setTag(true);
            }
        });
        // An empty code shows a message and sends no request. Otherwise the typed code goes into
        // the vcode field of the submission.
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(codeEditText.getText().toString())) {
                    makeText("验证码不能为空，请重新输入");
                    return;
                }
                SubmitExchangeReq req = new SubmitExchangeReq();
                req.setFuntionId(2);
                req.setCustomerId(exchangeManager.getCustomerId());
                req.setVcode(codeEditText.getText().toString());
                req.setSecurityNumArrStr(exchangeManager.getSecurityNumArrStr());
                notifier.submitExchange(ChackMemberNsmActivity.this, req);
            }
        });
    }

    @Override
    public BaseRes doRequest(BaseReq req) {
        // Any function id other than 1 yields a null response.
        BaseRes res = null;
        switch (req.getFuntionId()) {
            case identityFunctionId:
                res = BusinessFacade.getInstance(this).sendValidIdentity(req);
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public void handleResponse(BaseRes res) {
        switch (res.getFuntionId()) {
            case identityFunctionId:
                // Code "100" counts as success. Its description is shown only after a resend, so
                // the automatic first request stays silent. Any other code always shows the
                // server's description.
                if ("100".equals(res.getCode())) {
                    if ((Boolean) resendTextView.getTag()) {
                        makeText(res.getDesc());
                    }
                } else {
                    makeText(res.getDesc());
                }
                break;
            default:
                break;
        }

    }
}
