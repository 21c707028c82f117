/*
 * Lets a user sign in with a mobile number and a verification code, then sends them on to set a
 * password. getCode posts the number to the find-password URL. login checks the number and calls
 * requestLogin, which builds a login request with device and app details. Each request goes
 * through a RequestTask that has this activity as its RequestHandler: doRequest posts it and
 * handleResponse acts on the result, and the integer function id on each BaseRequest tells the two
 * calls apart. On a successful login the stored session is replaced and the entered code is passed
 * on as the temporary password.
 */
package com.lanritia.android.hyt.login.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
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
import com.lanritia.android.hyt.domain.base.FindPwd;
import com.lanritia.android.hyt.domain.login.DeviceBean;
import com.lanritia.android.hyt.domain.login.LoginReqBean;
import com.lanritia.android.hyt.domain.login.LoginResBean;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.LoginUser;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.info.AppInfo;
import com.lanritia.android.hyt.util.info.DeviceInfo;
import com.lanritia.android.hyt.util.dialog.DialogUtils;
import com.lanritia.android.hyt.util.validate.StringValidator;
import com.lanritia.android.hyt.widget.dialog.CustomDialog;
import com.umeng.analytics.MobclickAgent;

public class LoginVerificationCodeActivity extends BaseActivity implements RequestHandler {

    @BindView(R.id.notBiostimeEmploy)
    TextView mNotBiostimeEmploy;
    @BindView(R.id.biostimeEmploy)
    TextView mBiostimeEmploy;
    @BindView(R.id.phoneNumberEdt)
    EditText mPhoneNumberEdt;
    @BindView(R.id.codeEdt)
    EditText mCodeEdt;
    /**
     * Last trimmed code read by login; handleResponse forwards it as the tempPwd extra, so it is
     * the same value that was sent as the login password.
     */
    private String code;
    /**
     * Starts as the phoneNumber extra and is overwritten with the trimmed field text on every
     * button press.
     */
    private String phoneNumber;

    @BindString(R.string.biostimeEmploy)
    String biostimeEmploy;

    @BindString(R.string.notBiostimeEmploy)
    String notBiostimeEmploy;

    @BindString(R.string.inputValidPhone)
    String inputValidPhone;

    /**
     * Opens this screen with the number prefilled; the "phoneNumber" key must match the one
     * onCreate reads.
     */
    public static void start(Activity context, String phoneNumber){
        Intent i = new Intent(context, LoginVerificationCodeActivity.class);
        i.putExtra("phoneNumber", phoneNumber);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_set_password_input_code);
        ButterKnife.bind(this);

        // The two label strings are passed through Html.fromHtml so any markup in them is shown as
        // styled text, instead of using the plain bound String fields.
        Spanned text = Html.fromHtml(getString(R.string.biostimeEmploy));
        mBiostimeEmploy.setText(text);

        text = Html.fromHtml(getString(R.string.notBiostimeEmploy));
        mNotBiostimeEmploy.setText(text);

        phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (!TextUtils.isEmpty(phoneNumber)) {
            mPhoneNumberEdt.setText(phoneNumber);
            // Moves the cursor to the end of the prefilled number.
            mPhoneNumberEdt.setSelection(mPhoneNumberEdt.getText().toString().trim().length());
        }
        // loginInfo is set here, before any response can arrive, because handleResponse uses it to
        // store the new user.
        loginInfo = LoginInfoStore.getInstance(this);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.getCodeBtn)
    public void getCode() {
        phoneNumber = mPhoneNumberEdt.getText().toString().trim();
        // Only the first character and the length are checked. For example, "13800000000" passes,
        // while "2380000000" (10 characters) or "23800000000" fails and shows the inputValidPhone
        // message.
        if (TextUtils.isEmpty(phoneNumber) || !phoneNumber.startsWith("1")||phoneNumber.trim().length()!=11) {
            makeText(inputValidPhone);
            return;
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.findPasswordUrl));
        // Tags the request with getCodeFunctionId so doRequest and handleResponse take the code
        // branch.
        baseRequest.setFunctionId(getCodeFunctionId);
        FindPwd findPwd = new FindPwd();
        findPwd.setMobile(phoneNumber);
        baseRequest.setRequest(findPwd);
        RequestTask requestTask = new RequestTask(this, this);
        requestTask.setLoadingMessage(R.string.doing_req_message, false);
        requestTask.execute(baseRequest);
    }

    private LoginInfoStore loginInfo;
    /**
     * These ids are the case labels in doRequest and handleResponse, so they must stay distinct
     * compile-time constants.
     */
    private final int getCodeFunctionId = 1;
    private final int loginFunctionId = 0;

    /**
     * 登录并跳转设置密码界面
     */
    @OnClick(R.id.nextBtn)
    public void login() {
        phoneNumber = mPhoneNumberEdt.getText().toString().trim();
        code = mCodeEdt.getText().toString().trim();
        // Same phone rule as getCode, but an invalid number is ignored without a message, and the
        // code is sent as is, even when empty.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.startsWith("1")&&phoneNumber.trim().length()==11) {
            requestLogin(phoneNumber,code);
        }
    }

    /**
     * 请求登录
     *
     * @param account
     * @param pwd
     */
    public void requestLogin(String account, String pwd) {
        // Removes the stored "clientid_and_mobile" entry on every login attempt, before the
        // network is checked.
        StorageUtils.removeDeviceKey("clientid_and_mobile", this);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setFunctionId(loginFunctionId);
        baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.loginByCodeUrl));
        DeviceBean deviceBean = new DeviceBean();
        /* start 设置设备信息 */
        DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
        if (deviceInfo != null) {
            deviceBean.setOs(deviceInfo.getOs());
            deviceBean.setOsVer(deviceInfo.getOsVersion());
            deviceBean.setModel(deviceInfo.getModel());
            deviceBean.setHeight(deviceInfo.getHeight());
            deviceBean.setBrand(deviceInfo.getBrand());
            deviceBean.setWidth(deviceInfo.getWidth());
            deviceBean.setDeviceId(deviceInfo.getDeviceId());
        }
        /* end 设置设备信息 */

        /* 设置app信息 */
        AppInfo appInfo = AppInfo.getInstance(this);
        if (appInfo != null) {
            deviceBean.setAppVer(appInfo.getAppVersion());
            deviceBean.setAppVerName(appInfo.getAppVersionName());
        }
        deviceBean.valid();
        LoginReqBean loginBean = new LoginReqBean();
        loginBean.setOperator(account);
        loginBean.setPassword(pwd);
        loginBean.setDevice(deviceBean);
        // The code is sent as the password, together with its length and the result of
        // StringValidator.matchesFormatFour; pwd comes from a trimmed field, so it is never null
        // here.
        int length = pwd.length();
        loginBean.setPasswordLength(length);
        loginBean.setMixPassword(StringValidator.matchesFormatFour(pwd));
        baseRequest.setRequest(loginBean);
        // Stored login info is cleared before the network check, so it is gone even when no
        // request is sent because the network is unavailable.
        StorageUtils.clearLoginInfo(getApplicationContext());
        if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
            RequestTask requestTasknew = new RequestTask(this, this);
            requestTasknew.setLoadingMessage(R.string.doing_req_message, false);
            requestTasknew.execute(baseRequest);
        } else {
            makeText(getResources()
                    .getString(R.string.checkNetwork));
        }
    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        // Both ids post through RequestService. Only the login call passes LoginResBean as the
        // type to parse into; the code request passes null. An unknown id returns null, which
        // handleResponse ignores.
        switch (request.getFunctionId()) {
            case getCodeFunctionId:
                return RequestService.getInstance(this).postRequest(request, null);
            case loginFunctionId:
                return RequestService.getInstance(this).postRequest(request, LoginResBean.class);
        }
        return null;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        if(response == null){
            return;
        }
        // The code is turned into text before the comparison with "100". Any other value shows the
        // server's desc in a dialog whose OK handler does nothing, and stops here.
        if (!"100".equals(response.getCode() + "")) {
            DialogUtils.showDialogCharSequence(this, R.string.tips, response
                            .getDesc(), R.string.rogger,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            return;
        }
        switch (response.getFunctionId()) {
            case getCodeFunctionId:
                // After a code is sent, the server message is shown in a cancelable dialog with a
                // duration of 3000 ms.
                CustomDialog.ConfirmDialogBuilder dialogBuilder = new CustomDialog.ConfirmDialogBuilder(this);
                dialogBuilder.setCancelable(true);
                dialogBuilder.setMessage(response.getDesc());
                dialogBuilder.setDuration(3000L);
                dialogBuilder.create().show();
                break;
            case loginFunctionId:
                // The cast holds because doRequest asked for LoginResBean on loginFunctionId.
                LoginResBean loginResBean = (LoginResBean) response.getResponse();
                if (null != loginResBean) {
                    // clearSession runs before setLoginUser, so the new user replaces any earlier
                    // session data.
                    loginInfo.clearSession();
                    final LoginUser loginUser = new LoginUser(loginResBean);
                    loginInfo.setLoginUser(loginUser);
                }
                //友盟统计绑定用户
                MobclickAgent.onProfileSignIn(LoginInfoStore.getInstance(this).getUserCode());
                // The code goes to SettingPasswordActivity as "tempPwd", where readInputs uses it
                // as the old password; finish() removes this screen from the back stack.
                startActivity(new Intent(LoginVerificationCodeActivity.this, SettingPasswordActivity.class).putExtra("tempPwd", code));
                finish();
                break;
        }
    }
}
