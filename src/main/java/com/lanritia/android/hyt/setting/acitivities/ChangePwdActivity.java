/*
 * Changes the password. submit reads the three fields, validates them, checks the network and then
 * posts a change request through RequestTask. The activity is its own RequestHandler: doRequest
 * performs the post, and handleResponse shows either a success dialog that closes the screen or
 * the server's error text. The latest task is kept so onDestroy can cancel it, and a checkbox
 * switches all three fields between masked and visible text.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.sys.ChangePwdReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.validate.StringValidator;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs.AlertDialogBuilder;

/**
 * @Description: 修改密码
 */
@SuppressLint("DefaultLocale")
public class ChangePwdActivity extends BaseActivity implements RequestHandler {
	@BindView(R.id.edt_old_pwd)  public EditText mOldPwdEdt;
	@BindView(R.id.edt_new_pwd)  public EditText mNewPwdEdt;
	@BindView(R.id.edt_new_pwd2)  public EditText mRepeatNewPwdEdt;
	@BindString(R.string.changePwd) String CHANGE_PWD; 

	/**
	 * Filled by readInputs on each submit, then passed to validation and to the request.
	 */
	protected String oldPwd;
	protected String newPwd;
	protected String repeatPwd;
	/**
	 * Holds the latest request so it can be cancelled when the activity is destroyed.
	 */
	private RequestTask changePwdTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		super.setContentView(R.layout.change_pwd_activity);
		ButterKnife.bind(this);
		
		setTopLabel(CHANGE_PWD);
		setLeftButtonVisibility(Button.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		doClickLeftBtn();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a request that is still running when the screen closes.
		if (changePwdTask != null && !changePwdTask.isCancelled()) {
			changePwdTask.cancel(true);
		}
	}

	@SuppressLint("DefaultLocale")
	@OnClick(R.id.submit)
	void submit() {
		// Order matters here: inputs must be read before validation, and nothing is sent when
		// validation fails or no network is available.
		readInputs();
		if (!validateInputs(oldPwd, newPwd, repeatPwd)) {
			return;
		}
		
		if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
			requestChangePwd(oldPwd, newPwd);
		} else {
			makeText(getResources().getString(R.string.checkNetwork));
		}

	}

	protected void readInputs() {
		// Values are trimmed, so leading or trailing spaces are neither checked nor sent.
		oldPwd = mOldPwdEdt.getText().toString().trim();
		newPwd = mNewPwdEdt.getText().toString().trim();
		repeatPwd = mRepeatNewPwdEdt.getText().toString().trim();
	}

	private void requestChangePwd(String oldTemp, String newTemp) {
		// Uses a raw BaseRequest; the ChangePwdReq body is attached below.
		BaseRequest request = new BaseRequest<ChangePwdReq>();

		request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.resetPasswordUrl));

		ChangePwdReq _req = new ChangePwdReq();
		_req.setOldPassword(oldTemp);
		_req.setNewPassword(newTemp);
		// The format check result and the length of the new password are sent along with the two
		// passwords; for "abc123", the length sent is 6.
		_req.setMixPassword(StringValidator.matchesFormatFour(newTemp));
		_req.setPasswordLength(newTemp.length());

		request.setRequest(_req);
		changePwdTask = new RequestTask(this, this);
		changePwdTask.execute(request);

		// The progress dialog is shown right after execute, not before it.
		changePwdTask.showProgressDialog(R.string.doing_req_message, false);
	}

	/**
	 * 校验旧密码、新密码及重复输入的新密码
	 * 
	 * @param oldInput
	 * @param newInput
	 * @param repeatInput
	 * @return 校验通过返回true
	 */
	private boolean validateInputs(String oldInput, String newInput, String repeatInput) {
		// Checks run in order and stop at the first failure, each setting an error and focus on
		// the field at fault: empty old, empty new, empty repeat, mismatch, then new equal to old.
		if (TextUtils.isEmpty(oldInput)) {
			mOldPwdEdt.setError(getString(R.string.input_old_pwd));
			mOldPwdEdt.requestFocus();
			return false;
		}

		if (TextUtils.isEmpty(newInput)) {
			mNewPwdEdt.setError(getString(R.string.newpwd_null_error));
			mNewPwdEdt.requestFocus();
			return false;
		}

		if (TextUtils.isEmpty(repeatInput)) {
			mRepeatNewPwdEdt.setError(getString(R.string.newpwd2_null_error));
			mRepeatNewPwdEdt.requestFocus();
			return false;
		}

		// 验证两次输入密码是否相同
		if (!repeatInput.equals(newInput)) {
			// The comparison is exact and case-sensitive, so "Abc1" and "abc1" count as a
			// mismatch.
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage(R.string.two_pwd_unlike);
			builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The field error is set only after the user confirms the dialog.
					mRepeatNewPwdEdt.setError(getString(R.string.two_pwd_unlike));
					mRepeatNewPwdEdt.requestFocus();
				}
			}).create().show();
			return false;
		}

		// 验证新密码是否与旧密码一致
		if (repeatInput.equalsIgnoreCase(newInput) && newInput.equalsIgnoreCase(oldInput)) {
			// By this point repeat equals new exactly, so the test reduces to comparing new with
			// old while ignoring case: old "Abc123" and new "abc123" are rejected.
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage(R.string.newpwd_is_oldpwd);
			builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					mNewPwdEdt.setError(getString(R.string.newpwd_is_oldpwd));
					mNewPwdEdt.requestFocus();
				}
			}).create().show();
			return false;
		}

		return true;
	}

	/**
	 * Switches all three fields together between visible and masked text input types.
	 */
	@OnCheckedChanged(R.id.cBox_showpwd)
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		if (isChecked){
			// 明码
			mOldPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			mNewPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			mRepeatNewPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else{
		// 密码
			mOldPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mNewPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mRepeatNewPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
	
	@Override
	public BaseResponse doRequest(BaseRequest request) {
		// Posts the request built in requestChangePwd and returns the response from
		// RequestService.
		return RequestService.getInstance(this).postRequest(request, null);
	}

	@Override
	public void handleResponse(BaseResponse response) {
		// A null response is ignored, and no message is shown.
		if (response == null) {
			return;
		}
		
		// The code is turned into a string, so the comparison works whatever type getCode returns.
		// Only "100" takes the success path; any other code shows the server's description.
		String responseCode = "" + response.getCode();
		if ("100".equals(responseCode)) {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage(R.string.changePwdSuccessed);
			builder.setIcon(R.drawable.chenggong);
			// The success dialog cannot be cancelled, so the screen finishes only through the
			// confirm button.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					onChangeSuccess();
				}
			}).create().show();
		} else {
			makeText(response.getDesc());
			onChangeFailed();
		}
	}
	
	/**
	 * Closes the screen; the shown code calls this from the success dialog's confirm button.
	 */
	public void onChangeSuccess() {
		finish();
	}
	
	/**
	 * Does nothing here; since it is public and not final, a subclass can override it to react to
	 * a failed change.
	 */
	public void onChangeFailed() {
		
	}

	

}
