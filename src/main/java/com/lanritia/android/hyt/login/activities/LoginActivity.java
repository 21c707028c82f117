/*
 * Runs the login screen: it reads the account and password fields, builds a login request carrying
 * device and app details plus an AES-hex-encrypted password, and runs it through a RequestTask
 * that calls back into doRequest and handleResponse. A function id on each request decides how the
 * response is parsed and handled: 0 for login, 1 for the password-reset request. A successful
 * login stores the user in LoginInfoStore. It then shows a confirm dialog, opens the set-password
 * screen for a temporary password, or goes straight to navigateAfterLogin. That method either logs
 * into the only shop or opens the shop chooser. Debug builds prefill the fields and offer a server
 * IP selection dialog.
 */
package com.lanritia.android.hyt.login.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.login.LoginRequester;
import com.lanritia.android.hyt.util.CipherUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.dialog.DialogUtils;
import com.lanritia.android.hyt.util.info.AppInfo;
import com.lanritia.android.hyt.util.info.DeviceInfo;
import com.lanritia.android.hyt.util.validate.StringValidator;
import com.lanritia.android.hyt.util.validate.TextViewValidator;
import com.lanritia.android.hyt.widget.ClearEditText;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs;
import com.lanritia.android.hyt.widget.dialog.CustomDialog;
import com.lanritia.android.hyt.widget.dialog.IpSelectDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as its own RequestHandler, so each RequestTask built with this activity calls doRequest to
 * perform the request and handleResponse to show the result.
 */
@SuppressLint("DefaultLocale")
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, RequestHandler {
	@BindView(R.id.et_account)
	ClearEditText mAccountEdt;
	@BindView(R.id.et_password)
	ClearEditText mPwdEdt;
	@BindView(R.id.bt_login)
	Button mLoginBtn;
	@BindView(R.id.lookfor_pwd)
	TextView mLookforPwdBtn;
	@BindView(R.id.showPwdBtn)
	CheckBox mShowPwdBtn;
	/**
	 * 用户商户存储相关
	 */
	private LoginInfoStore loginInfoManager;

	public static final int REQUEST_CODE_LOGIN = 101;
	private static final int DIALOG_ERROR = 1;
	private RequestTask requestTask;
	private LoginRequester shopRequestHelper;
	private final int initialFlag = 0;
	private final int defaultFlag = 1;
	// 密码重置倒数变量
	public static final int COUNTDOWN_SECONDS = 60;
	
	// 设置密码请求码
	public static final int REQUEST_SET_PASSWORD = 3;
	private String errorMessage = "";
	

	
	public int countdown = COUNTDOWN_SECONDS;
	private boolean enabled = true;
	// 倒计时所用的主线程 Handler
	private final Handler mHandler = new Handler();


	private Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			LogUtil2.logDebug("runnable", "runnable run");
			if (countdown == 0) {
				mHandler.removeCallbacks(countdownTask);
				mLookforPwdBtn.setText(getString(R.string.getPwdTitle));
				mLookforPwdBtn.setEnabled(true);
				mLookforPwdBtn.setTextColor(getResources().getColor(
						R.color.blue));
				countdown = COUNTDOWN_SECONDS;
			} else {
				mLookforPwdBtn.setText(getString(
						R.string.GPWD_GETPWDLATER1, countdown));
				mLookforPwdBtn.setEnabled(false);
				mLookforPwdBtn.setTextColor(getResources().getColor(R.color.b2));
				countdown--;
				mHandler.postDelayed(countdownTask, 1000);
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because the binding looks up each
		// annotated view in the inflated layout and fails on required views that are absent.
		super.setContentView(R.layout.login_activity);
		ButterKnife.bind(this);
		setTopViewVisibility(View.GONE);
		// Sends the app's finish action as a broadcast so any receiver registered for it can react
		// when the login screen opens.
		this.sendBroadcast(new Intent("com.lanritia.android.hyt.action.finish"));
		setTopLabel(getResources().getString(R.string.HOME_TOPLABEL));
		
		loginInfoManager = LoginInfoStore.getInstance(this);
		
		shopRequestHelper = new LoginRequester(this);

		mAccountEdt.setClearListener(mAccountEdt);
		mPwdEdt.setClearListener(mPwdEdt);
		mLoginBtn.setOnClickListener(this);

		// In debug builds, fills in a fixed account and password and enables the login button so a
		// login can be sent immediately.
		if (LogUtil2.debug) {
			mAccountEdt.setText("13800138000");
			mPwdEdt.setText("TEST_PASSWORD");
			mLoginBtn.setEnabled(true);
		}

		if (loginInfoManager.isTmpPwd()) {
			// 临时密码登录不默认显示上次的密码
			mPwdEdt.setText("");
		}
		// Places the cursor after any prefilled text in both fields.
		mAccountEdt.setSelection(mAccountEdt.length());
		mPwdEdt.setSelection(mPwdEdt.length());
		
		// From here on, the login button is enabled only while the account field holds at least
		// one character.
		mAccountEdt.addTextChangedListener(new AccountTextWatcher());

		mLookforPwdBtn.setOnClickListener(this);

		mShowPwdBtn.setOnCheckedChangeListener(this);

		// Clears stored login info whenever the screen is created; login() clears it again just
		// before sending.
		StorageUtils.clearLoginInfo(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bt_login) {
			hideSoftKeyboard(v);
			// The password is trimmed before the check, so a whitespace-only password counts as
			// empty. The account is not checked here.
			if (TextUtils.isEmpty(mPwdEdt.getText().toString().trim())) {
				makeText(getResources().getString(R.string.LOGIN_PWD_NULL));
				return;
			}
			// 执行登录
			login();
		}
		// The password-recovery link passes the trimmed account text on to the verification-code
		// screen.
		if (v.getId() == R.id.lookfor_pwd) {
			LoginVerificationCodeActivity.start(this,
					mAccountEdt.getText().toString().trim());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result from the set-password screen continues the post-login
		// navigation; a cancelled result leaves the user on this screen.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_SET_PASSWORD: // 终端未设密码
				this.navigateAfterLogin();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LogUtil2.logError("HytLoginActivity", "isChecked:" + isChecked);

		// Any call that is not a check of showPwdBtn falls to the else branch and masks the
		// password again.
		if (buttonView.getId() == R.id.showPwdBtn && isChecked) {
			mPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			mPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 校验密码是否为空
	 * 
	 * @return boolean
	 */
	private boolean validatePassword(TextViewValidator validator) {
		// 验证非空
		if (validator.isEmpty(mPwdEdt)) {
			makeText(getResources().getString(R.string.LOGIN_PWD_NULL));
			return false;
		}

		return true;
	}

	/**
	 * 手机号码的合法性验证
	 * 
	 * @param showToast
	 *            是否提示错误
	 * @return boolean
	 */
	private boolean validateAccount(boolean showToast,
			TextViewValidator validator) {
		// 验证非空
		if (validator.isEmpty(mAccountEdt)) {
			if (showToast) {
				makeText(getResources().getString(R.string.LOGIN_PHONE_NULL));
			}
			return false;
		}

		// 合法性校验
		if (!validator.isValidMobileInput(mAccountEdt)) {
			if (showToast) {
				makeText(getResources().getString(R.string.LOGIN_PHONE_WRONG));
			}
			return false;
		}

		return true;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// In debug builds, the IP selection dialog opens as soon as the window is attached.
		if (LogUtil2.debug) {
			showIpSelectDialog();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (LogUtil2.debug) {
			// Item id 2 is the value onOptionsItemSelected matches to open the IP dialog.
			menu.add(Menu.NONE, 2, 2, "选择IP");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (item.getItemId() == 2) {
			showIpSelectDialog();
		}
		return true;
	}

	private void showIpSelectDialog() {
		new IpSelectDialog(this, getWindow().getDecorView()).show();
	}

	/**
	 * Builds and sends the login request. Its response comes back through doRequest and
	 * handleResponse under function id 0.
	 */
	@SuppressLint("DefaultLocale")
	public void login() {
		// 清除之前登陆成功后存储的deviceKey
		StorageUtils.removeDeviceKey("clientid_and_mobile", this);

		String userAccount = mAccountEdt.getText().toString().trim();
		String userPassword = mPwdEdt.getText().toString().trim();
		// 登录参数
		BaseRequest<LoginReqBean> baseRequest = new BaseRequest<LoginReqBean>();
		// Function id 0 makes doRequest parse the reply as LoginResBean and sends handleResponse
		// into its login branch.
		baseRequest.setFunctionId(0);
		baseRequest.setUrl((ServerUrls.getInstance()
				.buildFullUrl(ServerUrls.loginUrl)));
		// 设备参数
		DeviceBean bean = new DeviceBean();
		DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
		// When device or app info is unavailable, those DeviceBean fields are left unset before
		// valid() runs.
		if (null != deviceInfo) {
			bean.setOs(deviceInfo.getOs());
			bean.setOsVer(deviceInfo.getOsVersion());
			bean.setModel(deviceInfo.getModel());
			bean.setHeight(deviceInfo.getHeight());
			bean.setBrand(deviceInfo.getBrand());
			bean.setWidth(deviceInfo.getWidth());
			bean.setDeviceId(deviceInfo.getDeviceId());
		}
		AppInfo appInfo = AppInfo.getInstance(this);
		if (null != appInfo) {
			bean.setAppVer(appInfo.getAppVersion());
			bean.setAppVerName(appInfo.getAppVersionName());
		}
		bean.valid();
		LoginReqBean loginReqBeansp = new LoginReqBean();
		loginReqBeansp.setOperator(userAccount);

		// The trimmed password is encrypted with the key from string resources. The length and mix
		// flags are computed from the plaintext; for example, "abc123 " is trimmed to "abc123", so
		// the length sent is 6.
		String userPasswordEncrypt = CipherUtils.encryptAesHex(userPassword,
				getResources().getString(R.string.aes_key));
		loginReqBeansp.setPassword(userPasswordEncrypt);

		loginReqBeansp.setDevice(bean);
		loginReqBeansp.setPasswordLength(userPassword.length());
		loginReqBeansp.setMixPassword(StringValidator
				.matchesFormatFour(userPassword));
		baseRequest.setRequest(loginReqBeansp);
		// 在此清除个人信息
		StorageUtils.clearLoginInfo(getApplicationContext());
		// 执行异步任务
		if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
			// The task is kept in a field so handleResponse can dismiss its progress dialog.
			requestTask = new RequestTask(this, this);
			requestTask.setProgressDialog(R.string.doing_req_message, false);
			requestTask.execute(baseRequest);
		} else {
			makeText(getResources().getString(R.string.checkNetwork));

		}
	}

	/**
	 * 根据终端信息 确定下一步导航
	 */
	private void navigateAfterLogin() {
		// A single-shop user is logged into shop 0 by sending its shop code to the
		// terminal-selection URL through LoginRequester. Any other user is sent to
		// ChooseShopActivity with "from" set, and this screen finishes.
		if (loginInfoManager.isSingleShop()) { // 单终端用户,使用终端登录
			Shop shop = loginInfoManager.getShops().get(0);
			BaseRequest<String> baseRequest = new BaseRequest<String>();
			baseRequest.setUrl((ServerUrls.getInstance()
					.buildFullUrl(ServerUrls.selectTerminalUrl)));
			baseRequest.setRequest(shop.getShopCode());// 终端代码
			// 终端登录
			if (null != shopRequestHelper) {
				shopRequestHelper.login(baseRequest);
			}
		} else { // 多终端用户,选择一个导航
			Intent intent = new Intent(getApplicationContext(),
					ChooseShopActivity.class);
			intent.putExtra("from", true);
			startActivity(intent);
			finish();
		}
	}

	private void showRetryDialog() {
		// The dialog has one button, and it continues to navigateAfterLogin, so the user must
		// confirm before moving on.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(getResources().getString(R.string.tips));
		builder.setMessage(getResources().getString(
				R.string.LOGIN_DIALOG_MESSAGE));
		builder.setNegativeButton(getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						navigateAfterLogin();
					}
				});
		builder.create().show();
	}

	@Override
	public void onBackPressed() {
		// Back only finishes this activity.
		finish();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case DIALOG_ERROR:
			builder.setTitle(R.string.tips);
			builder.setMessage(errorMessage);
			builder.setNeutralButton(R.string.re_enter,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mPwdEdt.setText("");
						}
					});
			builder.setCancelable(false);
			return builder.create();
		default:
			break;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Asks for a mobile number, prefilled from the account field, and sends a password-reset
	 * request.
	 */
	private void showGetPasswordDialog() {
		final CustomDialog.ConfirmDialogBuilder confirmDialog = new CustomDialog.ConfirmDialogBuilder(
				this);
		confirmDialog.setInputText(mAccountEdt.getText().toString().trim());
		confirmDialog.setTitle(R.string.getPwdTitle);
		confirmDialog.setTips(R.string.getPwdTips);
		confirmDialog.setPositiveButton("立即获取", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String mobilStr = confirmDialog.getInputText().trim();
				// Only the length is checked here: a trimmed input must be exactly 11 characters,
				// so "1380013800" (10 chars) is rejected and the dialog stays open.
				if (TextUtils.isEmpty(mobilStr) || mobilStr.length() != 11) {
					makeText(getResources().getString(
							R.string.LOGIN_PHONE_WRONG));
					return;
				}
				// The same fixed number that debug builds prefill cannot request a reset.
				if (mobilStr.equals("13800138000")) {
					makeText("该号码不能重置密码");
					return;
				}
				sendPasswordReset(mobilStr);
				dialog.dismiss();
			}
		});
		confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		confirmDialog.create().show();
	}

	/**
	 * Holds the number of the last reset request so the success message can show it.
	 */
	private String mobileNumber = "";
	/**
	 * 发送找回密码请求
	 */
	public void sendPasswordReset(String numStr) {
		// The password field is cleared only when the network is available and the request is
		// actually sent.
		hideSoftKeyboard(getUi_content());
		mobileNumber = numStr;
		if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
			mPwdEdt.setText("");
			BaseRequest baseRequest = new BaseRequest();
			baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(
					ServerUrls.findPasswordUrl));
			// Function id 1 makes doRequest post without a response class and sends handleResponse
			// into its reset branch.
			baseRequest.setFunctionId(1);
			FindPwd requestData = new FindPwd();
			requestData.setMobile(numStr);
			baseRequest.setRequest(requestData);
			// This task is local, so handleResponse dismisses only the progress dialog of the
			// stored login task.
			RequestTask passwordRequestTask = new RequestTask(this, this);
			passwordRequestTask.setProgressDialog(R.string.doing_req_message, false);
			passwordRequestTask.execute(baseRequest);
		} else {
			makeText(getResources().getString(R.string.checkNetwork));
		}
	}

	@Override
	public BaseResponse doRequest(BaseRequest req) {
		BaseResponse baseResponse = null;
		switch (req.getFunctionId()) {
		case 0:
			baseResponse = RequestService.getInstance(this).postRequest(req,
					LoginResBean.class);
			break;
		case 1:
			baseResponse = RequestService.getInstance(this).postRequest(req, null);
			break;
		default:
			break;
		}
		return baseResponse;
	}

	@Override
	public void handleResponse(BaseResponse res) {
		if (res == null) {
			return;
		}
		if (requestTask != null) {
			requestTask.dismissProgressDialog();
		}
		switch (res.getFunctionId()) {
		case 0:
			// The code is turned into a string before it is compared with "100", so the check
			// works for any type of code; only 100 counts as success.
			if (!"100".equals("" + res.getCode()))// error
			{
				// On failure, shows the server's description. The button only closes the dialog,
				// leaving both fields as entered.
				DialogUtils.showDialogCharSequence(this, R.string.tips, res.getDesc(), R.string.rogger, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			} else // success
			{
				LoginResBean response = (LoginResBean) res.getResponse();
				if (response != null) {
					// The old session is cleared before the new LoginUser is stored, so no earlier
					// user's data mixes with the new login.
					loginInfoManager.clearSession();
					LoginUser user = new LoginUser(response);
					loginInfoManager.setLoginUser(user);
				}
				// Reports the sign-in to analytics with the user code read back from the store.
				MobclickAgent.onProfileSignIn(LoginInfoStore.getInstance(this).getUserCode());
				// 对密码为123abc的特殊处理
				if ("123abc".equals(mPwdEdt.getText().toString())) {
					showRetryDialog();
				} else if (loginInfoManager.isTmpPwd()) {
					// 临时密码登录,转入设置密码界面
					Intent setIntent = new Intent(this,
							SettingPasswordActivity.class);
					setIntent.putExtra("tempPwd",
							mPwdEdt.getText().toString());
					// The result comes back through onActivityResult under REQUEST_SET_PASSWORD.
					startActivityForResult(setIntent, REQUEST_SET_PASSWORD);
				} else {
					this.navigateAfterLogin();
				}
			}
			break;
		case 1:
			// On success, fromHtml(...).toString() drops the font tag and keeps only the text with
			// the number. The dialog closes itself after 3000 ms.
			if ("100".equals("" + res.getCode())) { // 请求成功
				final CustomDialog.ConfirmDialogBuilder confirmDialog = new CustomDialog.ConfirmDialogBuilder(
						this);
				confirmDialog.setAutoDismiss(true);
				confirmDialog
						.setMessage(Html.fromHtml(
								"密码已发送至<Font color='#1b579e'>" + mobileNumber
										+ "</Font>的手机号码，请注意查收！")
								.toString());
				confirmDialog.setDismissDelay(3000L);
				confirmDialog.create().show();
			} else {
				// On failure, the "re-enter" button reopens the number dialog and clears the
				// password field.
				errorMessage = res.getDesc();
				AlertDialogs.AlertDialogBuilder alertDialog = new AlertDialogs.AlertDialogBuilder(
						this);
				alertDialog.setTitle(R.string.tips);
				alertDialog.setMessage(errorMessage);
				alertDialog.setButton(R.string.re_enter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								showGetPasswordDialog();
								mPwdEdt.setText("");
							}
						});
				alertDialog.create().show();
			}
			break;
		}
	}

	class AccountTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable editable) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any character, spaces included, enables the login button; an empty field disables
			// it.
			if(s.length() == 0){
				mLoginBtn.setEnabled(false);
			}else{
				mLoginBtn.setEnabled(true);
			}
		}

	}

	@Override
	protected String getStatPageCode() {
		// Page code used by the base activity for statistics.
		return "0100";
	}

}
