/*
 * Validates a phone number and password, sends the login request through an HttpReqTask, and on
 * success either submits the user's only shop directly or opens ChooseShopActivity. login builds a
 * LoginReq tagged with LOGIN_TASK_CODE. The task calls back doRequest, which performs it through
 * LoginCorrelationProvider, and then handleResponse, which dispatches on the same function id. A
 * success code stores a new LoginUser in LoginInfoUtil before successAction reads the shop list
 * from it, so that order matters. When LogUtil2.debug is set, the fields are prefilled and a popup
 * for choosing the request address is offered.
 */
package com.lanritia.android.hyt.activities.login.loginAndChooseShop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.login.GetOwnerActivity;
import com.lanritia.android.hyt.activities.login.GetPwdActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.postControl.ChooseShopControl;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.businesslayer.provider.LoginCorrelationProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.LoginReq;
import com.lanritia.android.hyt.domain.login.MobLoginV2Res;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.LoginUser;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.Md5Utils;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.verification.TextViewVerification;
import com.lanritia.android.hyt.widget.popup.IPAddressChoosePopupWindow;

/**
 * 登录编辑窗
 */
@SuppressLint("DefaultLocale")
public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, HttpReqTaskLister {
	private EditText etAccount, etPasswod;
	private LoginInfoUtil loginInfo;
	private ChooseShopControl chooseShopControl;
	/**
	 * Request code shared by the password-recovery and member-lookup screens; onActivityResult
	 * only forwards to super, so their results are not acted on here.
	 */
	public static final int REQUEST_LOGIN_CODE = 101;
	private HttpReqTask task;
	/**
	 * Function id put on the login request and matched again in doRequest and handleResponse to
	 * route both the call and its response.
	 */
	private final int LOGIN_TASK_CODE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.login_activity);
		// Sent before anything else, so receivers of this action hear it each time the login
		// screen is created.
		sendBroadcast(new Intent("com.lanritia.android.hyt.action.finish"));
		setTopLabel(getResources().getString(R.string.HOME_TOPLABEL));
		loginInfo = LoginInfoUtil.getIntance(this);
		chooseShopControl = new ChooseShopControl(LoginActivity.this);
		etAccount = (EditText) findViewById(R.id.et_account);
		etPasswod = (EditText) findViewById(R.id.et_password);
		if (LogUtil2.debug) {
			etAccount.setText("13800000000");
			etPasswod.setText("000000");
		}
		// Places the cursor after any prefilled text.
		etAccount.setSelection(etAccount.length());
		etPasswod.setSelection(etPasswod.length());
		findViewById(R.id.bt_login).setOnClickListener(this);
		findViewById(R.id.lookfor_pwd).setOnClickListener(this);
		findViewById(R.id.lookfor_owner).setOnClickListener(this);
		CheckBox isShow = (CheckBox) findViewById(R.id.showPwdBtn);
		isShow.setOnCheckedChangeListener(this);
		// Stored properties are wiped when the screen opens, and again in login before each
		// request.
		StorageUtils.clearAll(LoginActivity.this);
		// 显示当前版本
		TextView copyrighttext = (TextView) findViewById(R.id.copyright_id);
		PackageManager pm = this.getPackageManager();
		String versionName = "";
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		copyrighttext.setText(getResources().getString(R.string.login_copyright).toString() + versionName);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bt_login) {
			hideSoftKeyboard(v);
			// login runs only when every rule in check passes; otherwise check has already shown
			// the reason.
			if (check()) {
				login();
			}
		}
		if (v.getId() == R.id.lookfor_pwd) {
			// 查找密码
			Intent intent = new Intent(this, GetPwdActivity.class);
			startActivityForResult(intent, REQUEST_LOGIN_CODE);
		}
		if (v.getId() == R.id.lookfor_owner) {
			// 找会员
			Intent intent = new Intent(this, GetOwnerActivity.class);
			startActivityForResult(intent, REQUEST_LOGIN_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LogUtil2.logError("HytLoginActivity", "isChecked:" + isChecked);
		// Any other button, or an unchecked box, falls to the else branch and masks the password
		// again.
		if (buttonView.getId() == R.id.showPwdBtn && isChecked) {
			etPasswod.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			etPasswod.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a login task that is still running so it stops along with the screen.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	/**
	 * The rules run in a fixed order and only the first failure is reported: empty account,
	 * invalid mobile, empty password, the length rule with 6, then the password format. flag
	 * becomes true only when none of them fire.
	 */
	public boolean check() {
		boolean flag = false;
		TextViewVerification textViewVerification = TextViewVerification.getInstance();
		if (textViewVerification.isEmpty(etAccount)) {
			makeText(getResources().getString(R.string.LOGIN_PHONE_NULL));
		} else if (!textViewVerification.checkMobile(etAccount)) {
			makeText(getResources().getString(R.string.LOGIN_PHONE_WRONG));
		} else if (textViewVerification.isEmpty(etPasswod)) {
			makeText(getResources().getString(R.string.LOGIN_PWD_NULL));
		} else if (textViewVerification.checkTextViewLengthOk(etPasswod, 6)) {
			makeText(getResources().getString(R.string.LOGIN_PWD_UNLONG));
		} else if (!textViewVerification.checkPasswordisRight(etPasswod)) {
			makeText(getResources().getString(R.string.LOGIN_PWD_WRONG));
		}
		else{
			flag = true;
		}
		return flag;
	}

	/**
	 * IP地址选择
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// When LogUtil2.debug is set, the address popup opens as soon as the window attaches.
		if (LogUtil2.debug)
			showChooseAddressWindow();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (LogUtil2.debug) {
			// 向Activity菜单中添加菜单项
			menu.add(0, 1, 0, "选择IP");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// 改变后台请求地址
		switch (item.getItemId()) {
		case 1:
			showChooseAddressWindow();
			break;
		default:
			break;
		}
		return true;
	}

	private void showChooseAddressWindow() {
		IPAddressChoosePopupWindow pop = new IPAddressChoosePopupWindow(this, getWindow().getDecorView());
		pop.showPopupWindow();
	}

	/**
	 * 登录服务器方法
	 */
	@SuppressLint("DefaultLocale")
	public void login() {
		// Removes the stored clientid_and_mobile property before each attempt.
		StorageUtils.removeProperty("clientid_and_mobile",this);	
		String opno = etAccount.getText().toString();
		// The password is lower-cased and then passed through Md5Utils.encryptTo16hex, so only the
		// hashed value goes into the request, and "ABC" and "abc" produce the same value.
		String pwd = etPasswod.getText().toString().toLowerCase();
		LoginReq request = new LoginReq();
		request.setOpno(opno);
		request.setPwd(Md5Utils.encryptTo16hex(pwd));
		request.setFuntionId(LOGIN_TASK_CODE);
		// This clear uses the application context and runs whether or not a connection is
		// available.
		StorageUtils.clearAll(this.getApplicationContext());
		if (ConnectionUtil.haveConnection(getApplicationContext())) {
			// A new task is created for each attempt and kept in task, so handleResponse can close
			// its progress dialog and onDestroy can cancel it.
			task = new HttpReqTask(this, this);
			task.displayProgressDialog(R.string.doing_req_message, false);
			task.execute(request);
		} else {
			makeText(getResources().getString(R.string.check_network));
		}
	}

	private void successAction() {
		// 仅有一门店（登录门店），直接提交该门店
		if (loginInfo.isLoginUserJustOnlyShop()) {
			Shop shop = loginInfo.getLoginUserShopList().get(0);
			BaseReq request = new BaseReq();
			request.setLoginTcd(shop.getShopCode());
			request.setAccountId(shop.getLoginAccountId());
			if (chooseShopControl != null) {
				chooseShopControl.doPost(request);
			}
		} else {// 跳转至选择门店页面
			// Passing from=true makes ChooseShopActivity use its first-login title; this screen
			// then finishes.
			Intent intent = new Intent(getApplicationContext(), ChooseShopActivity.class);
			intent.putExtra("from", true);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 判断是否为总店
	 */
	public boolean isHeadShop(LoginTerminalItem entity, MobLoginV2Res dto) {
		// True when the terminal item's hq is "yes" or the response's account type is "2"; either
		// condition alone is enough.
		return "yes".equals(entity.getHq()) || "2".equals(dto.getAccountType());
	}

	/** 密码为默认值 123abc 时弹出提示 */
	private void createDialog(final MobLoginV2Res dto) {
		// The dialog has only a confirm button, and confirming runs successAction, so the login
		// flow resumes only after the user acknowledges the notice.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setTitle(getResources().getString(R.string.warm_tips));
		dialog.setMessage(getResources().getString(R.string.LOGIN_DIALOG_MESSAGE));
		dialog.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				successAction();
			}
		});
		dialog.create().show();
	}

	@Override
	public void onBackPressed() {
		// Back always closes the login screen, unlike ChooseShopActivity, which refuses back until
		// a login has succeeded.
		finish();
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes response = null;
		// Only LOGIN_TASK_CODE is served; any other id yields null, and handleResponse skips a
		// null response entirely.
		switch (request.getFuntionId()) {
		case LOGIN_TASK_CODE:
			response = LoginCorrelationProvider.getInstance(this).Login(request);
			break;
		default:
			break;
		}
		return response;
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (response != null) {
			if (task != null) {
				task.closeProgressDialog();
			}
			switch (response.getFuntionId()) {
			case LOGIN_TASK_CODE:
				// Code "100" marks success: the response is cast to MobLoginV2Res, old login data
				// is cleared, and the new user is stored before successAction reads the shop list.
				if ("100".equals(response.getCode())) {
					MobLoginV2Res res = (MobLoginV2Res) response;
					loginInfo.clearData();
					LoginUser user = new LoginUser(res);
					loginInfo.setUser(user);
					// Compares the plain text still in the password field, before any
					// lower-casing, and shows the notice dialog first when it equals the default
					// value.
					if ("123abc".equals(etPasswod.getText().toString())) {
						createDialog(res);
					} else {
						successAction();
					}
				} else {
					// Any other code shows the server's description and leaves the entered account
					// and password in place.
					makeText(response.getDesc());		
				}
				break;
			default:
				break;
			}
		}
	}
}
