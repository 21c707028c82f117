/*
 * Verifies a phone number with a one-time code before starting the add-member flow. The user asks
 * for the code by SMS or by voice. sendVerificationCode and the confirm click each build a
 * BaseRequest tagged with a function id. doRequest posts the request and decodes the reply by that
 * id, and handleResponse acts on the reply by the same id. A successful SMS send shows a dialog
 * and starts a 60-second countdown, in which a Timer posts to CountdownHandler every second and
 * the handler updates the resend button. A successful verification opens one of two add-customer
 * screens and finishes this one.
 */
package com.lanritia.android.hyt.member.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.member.newyxtmember.MemberGetVerificationCodeReq;
import com.lanritia.android.hyt.domain.member.newyxtmember.MemberGetVerificationCodeRes;
import com.lanritia.android.hyt.domain.member.newyxtmember.MemberValidateVerificationCodeReq;
import com.lanritia.android.hyt.domain.member.newyxtmember.MemberValidateVerificationCodeRes;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class name: SmsVerificationCodeActivity
 * Description: 通过短信或语音验证码验证手机号后添加新会员
 */
public class SmsVerificationCodeActivity extends BaseActivity implements RequestHandler {
    @BindView(R.id.svc_phone_number_textv)
    TextView svc_phone_number_textv;
    @BindView(R.id.svc_sms_number_editxt)
    EditText svc_sms_number_editxt;
    @BindView(R.id.svc_sms_number_button)
    Button svc_sms_number_button;
    @BindView(R.id.svc_voice_call_textv)
    TextView svc_voice_call_textv;
    @BindView(R.id.svc_confirm_button)
    Button svc_confirm_button;

    /**
     * Non-null only while a countdown is running. It is cancelled and cleared when the count
     * reaches zero, and cancelled in onDestroy.
     */
    private Timer countdownTimer;
    /**
     * Created in showKeyboardDelayed during onCreate, on the main thread, before any countdown can
     * start. CountdownTask only sends messages to it, so the button updates run on the main
     * thread.
     */
    private CountdownHandler countdownHandler;
    private String phoneNumber;
    private RequestTask verificationTask;
    /**
     * Mode of the most recent send request. handleResponse reads it to choose between the dialog
     * with countdown and the voice reminder.
     */
    private boolean useSmsMode = true;

    private class CountdownHandler extends Handler {
        public static final int MSG_START = 1;
        public static final int MSG_TICK = 2;
        /**
         * firstTick lets only the first MSG_START of a countdown reset remainingMillis to 60000;
         * later MSG_START messages from the same timer just advance it.
         */
        private boolean firstTick = true;
        private long remainingMillis = 60000;
        /**
         * Formats the seconds field of the remaining time; for example, 59000 ms gives "59" and
         * 5000 ms gives "05".
         */
        private SimpleDateFormat timeFormat = new SimpleDateFormat("ss");

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The timer sends MSG_START every second, and each one becomes a single MSG_TICK,
                // so remainingMillis drops by 1000 per second.
                case MSG_START:
                    if (firstTick) {
                        remainingMillis = 60 * 1000;
                    }
                    firstTick = false;
                    sendEmptyMessage(MSG_TICK);
                    break;
                case MSG_TICK:
                    // Trace: the first tick takes 60000 to 59000 and the button reads "59S后重新获取".
                    // After 60 ticks the value reaches 0 and the else branch below restores the
                    // button.
                    remainingMillis -= 1000;
                    updateCountdownButton();
                    break;
            }
        }

        private void updateCountdownButton() {
            if (remainingMillis > 0) {
                svc_sms_number_button.setTextColor(getResources().getColor(R.color.c5));
                svc_sms_number_button.setText(timeFormat.format(new Date(remainingMillis)) + "S后重新获取");
                // While counting, the listener is removed as well as clickability, so the button
                // cannot trigger another SMS send.
                svc_sms_number_button.setClickable(false);
                svc_sms_number_button.setOnClickListener(null);
            } else {
                svc_sms_number_button.setTextColor(getResources().getColor(R.color.c32));
                svc_sms_number_button.setText("获取验证码");
                svc_sms_number_button.setClickable(true);
                svc_sms_number_button.setOnClickListener(SmsVerificationCodeActivity.this);

                // 倒计时结束
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                    // firstTick is reset only here, so the next countdown starts again at 60
                    // seconds.
                    firstTick = true;
                }
            }
        }
    }

    /**
     * Runs on the Timer's background thread. It touches no views and only forwards its message
     * code to countdownHandler.
     */
    private class CountdownTask extends TimerTask {
        private int messageWhat;

        public CountdownTask(int messageWhat) {
            this.messageWhat = messageWhat;
        }

        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(messageWhat);
        }
    }

    // 功能代码
    private final int sendCodeFunctionId = 1;
    /**
     * These final fields with constant initializers are constant variables, which lets doRequest
     * and handleResponse use them as case labels. Each request carries one, so its reply goes to
     * the matching branch.
     */
    private final int verifyCodeFunctionId = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setLeftButtonVisibility(View.VISIBLE);
        super.setTopLabel("添加新会员");
        super.setContentView(R.layout.sms_verification_code_activity);

        // 绑定View
        ButterKnife.bind(this);

        // 接受参数
        phoneNumber = getIntent().getStringExtra("PhoneNum");

        // 监听事件
        setupListeners();

        // 弹出键盘
        showKeyboardDelayed();

        // 设置手机号
        if (!(TextUtils.isEmpty(phoneNumber))) {
            // The number comes from the "PhoneNum" extra; when it is empty, the label keeps its
            // layout text.
            svc_phone_number_textv.setText(phoneNumber);
        }
    }

    /**
     * Sets the initial button text and sends clicks on all three clickable views to this
     * activity's onClick.
     */
    private void setupListeners() {
        // 确认按钮的禁用与启用
        svc_sms_number_editxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the code field enables confirm; nothing in this class disables it
                // again.
                if (hasFocus) {
                    svc_confirm_button.setEnabled(true);
                }
            }
        });

        svc_sms_number_button.setText("获取验证码");
        svc_sms_number_button.setOnClickListener(this);
        svc_voice_call_textv.setOnClickListener(this);
        svc_confirm_button.setOnClickListener(this);
    }

    private void showKeyboardDelayed() {
        countdownHandler = new CountdownHandler();

        // Waits 100 ms after onCreate before asking for the soft keyboard on the code field.
        Timer popupTimer = new Timer();
        popupTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) svc_sms_number_editxt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(svc_sms_number_editxt, 0);
            }
        }, 100);
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode(boolean useSmsMode) {
        // Stored before the request goes out, so handleResponse can tell which kind of code was
        // asked for.
        this.useSmsMode = useSmsMode;

        // 获取验证码
        BaseRequest getVerificationCodeRequest = new BaseRequest();
        getVerificationCodeRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/sendVerificationCode"));
        getVerificationCodeRequest.setFunctionId(sendCodeFunctionId);
        MemberGetVerificationCodeReq getVerificationCodeReq = new MemberGetVerificationCodeReq();
        getVerificationCodeReq.setMobile(phoneNumber);
        // The server receives "sms" or "voice" as the message type.
        getVerificationCodeReq.setMsgType(this.useSmsMode ? "sms" : "voice");
        getVerificationCodeRequest.setRequest(getVerificationCodeReq);
        verificationTask = new RequestTask(this, this);
        verificationTask.execute(getVerificationCodeRequest);
    }

    @OnClick({R.id.svc_sms_number_button, R.id.svc_voice_call_textv, R.id.svc_confirm_button})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The SMS button and the voice text differ only in the mode they pass. Confirm checks for
        // an empty code before sending it for verification.
        switch (v.getId()) {
            case R.id.svc_sms_number_button:
                sendVerificationCode(true);
                break;
            case R.id.svc_voice_call_textv:
                sendVerificationCode(false);
                break;
            case R.id.svc_confirm_button:
                if (TextUtils.isEmpty(svc_sms_number_editxt.getText().toString())) {
                    makeText("请输入验证码");
                    return;
                }

                // 验证验证码
                BaseRequest verifyVerificationCodeRequest = new BaseRequest();
                verifyVerificationCodeRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/member/verifyVerificationCode"));
                verifyVerificationCodeRequest.setFunctionId(verifyCodeFunctionId);
                MemberValidateVerificationCodeReq validateVerificationCodeReq = new MemberValidateVerificationCodeReq();
                validateVerificationCodeReq.setMobile(phoneNumber);
                validateVerificationCodeReq.setVerificationCode(svc_sms_number_editxt.getText().toString());
                verifyVerificationCodeRequest.setRequest(validateVerificationCodeReq);
                verificationTask = new RequestTask(this, this);
                verificationTask.execute(verifyVerificationCodeRequest);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight and stops the countdown timer, so no more ticks are
        // posted to the handler.
        if (verificationTask != null && !verificationTask.isCancelled()) {
            verificationTask.cancel(true);
        }

        if (countdownTimer != null) {
            // 倒计时结束
            countdownTimer.cancel();
        }
    }

    @Override
    public void doClickLeftBtn() {
        // If the SMS button is hidden, back restores both request options and the hint instead of
        // leaving the screen; otherwise the base back action runs.
        if (svc_sms_number_button.getVisibility() == View.GONE) {
            svc_sms_number_button.setVisibility(View.VISIBLE);
            svc_voice_call_textv.setVisibility(View.VISIBLE);
            svc_sms_number_editxt.setHint("请输入验证码");
        } else {
            super.doClickLeftBtn();
        }
    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        BaseResponse response = null;

        // An unknown function id leaves response null.
        switch (request.getFunctionId()) {
            case sendCodeFunctionId:
                response = RequestService.getInstance(this)
                        .postRequest(request, MemberGetVerificationCodeRes.class);
                break;
            case verifyCodeFunctionId:
                response = RequestService.getInstance(this)
                        .postRequest(request, MemberValidateVerificationCodeRes.class);
                break;
        }
        return response;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        switch (response.getFunctionId()) {
            case sendCodeFunctionId:
                // Only the code "100" leads to reading the body; any other code shows the
                // response's desc.
                if ("100".equals(response.getCode())) {
                    MemberGetVerificationCodeRes getVerificationCodeRes = (MemberGetVerificationCodeRes) response.getResponse();
                    if (getVerificationCodeRes == null) {
                        return;
                    }
                    // The body's success field must be the string "true". A null body ends
                    // handling with no message.
                    if (!TextUtils.isEmpty(getVerificationCodeRes.getSuccess()) && getVerificationCodeRes.getSuccess().equals("true")) {
                        if (useSmsMode) { // 通过短信接收验证码
                            AlertDialog dialog = new AlertDialog
                                    .Builder(this)
                                    .create();
                            dialog.show();
                            Window dialogWindow = dialog.getWindow();
                            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
                            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                            // The dialog width is 80% of the screen width; for example, 1080 px
                            // gives 864 px.
                            p.width = (int) (d.getWidth() * 0.8); //宽度为屏幕宽度的0.8倍
                            dialogWindow.setAttributes(p);
                            dialogWindow.setContentView(R.layout.get_sms_verification_code_success_layout);
                            TextView dialogText = (TextView) dialogWindow.findViewById(R.id.phone_number_dialog_layout);
                            dialogText.setText(phoneNumber);
                            // The voice option becomes visible once an SMS code has been sent
                            // successfully.
                            svc_voice_call_textv.setVisibility(View.VISIBLE);

                            // 启动倒计时
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            countdownTimer = new Timer();
                            // The first MSG_START arrives after one second and then one arrives
                            // every second, so the button first shows 59.
                            countdownTimer.schedule(new CountdownTask(CountdownHandler.MSG_START), 1000, 1000);
                        } else { // 通过语音接收验证码
                            makeText("请提醒会员接收语音验证码");
                        }
                    } else {
                        makeText("获取验证码失败，请重试~");
                    }
                } else {
                    makeText(response.getDesc());
                }
                break;
            case verifyCodeFunctionId:
                if ("100".equals(response.getCode())) {
                    MemberValidateVerificationCodeRes verifyCodeRes = (MemberValidateVerificationCodeRes) response.getResponse();
                    if (verifyCodeRes == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(verifyCodeRes.getSuccess()) && verifyCodeRes.getSuccess().equals("true")) {
                        // After a verified code, special-channel logins go to
                        // AddNewCustomerActivity and all others to BasicAddCustomerActivity, both
                        // with the phone number. This screen then finishes, so back does not
                        // return to it.
                        if (LoginInfoStore.getInstance(this).isSpecialChannel()) {
                            AddNewCustomerActivity.start(this, 3, phoneNumber, null);
                        } else {
                            BasicAddCustomerActivity.start(this, phoneNumber);
                        }
                        finish();
                    } else {
                        // A rejected code shows the body's description, unlike the response desc
                        // shown for codes other than "100".
                        makeText(verifyCodeRes.getDescription());
                    }
                } else {
                    makeText(response.getDesc());
                }
                break;
        }
    }
}
