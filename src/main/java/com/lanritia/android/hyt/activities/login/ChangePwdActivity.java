/*
 * Lets a user change the password through three masked fields, whose visibility a checkbox
 * toggles, and a submit button that validates them in a fixed order. When a connection exists, it
 * sends MD5 forms of the old and new passwords through an HttpReqTask. The activity is that task's
 * HttpReqTaskLister: doRequest hands the request to SystemProvider.modifyPassword, and
 * handleResponse reports the outcome. The task is kept in a field so its progress dialog can be
 * closed and the task cancelled in onDestroy.
 */
package com.lanritia.android.hyt.activities.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.sys.ChangePwdReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.Md5Utils;
import com.lanritia.android.hyt.util.verification.MobValidateUtils;

@SuppressLint("DefaultLocale")
public class ChangePwdActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, HttpReqTaskLister {
	private EditText edt_old_pwd;
	private EditText edt_new_pwd;
	private EditText edt_new_pwd2;
	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.change_pwd_activity);
		setTopLabel(getString(R.string.CPW_TOPLABEL));
		setLeftButtonVisibility(View.VISIBLE);
		edt_old_pwd = (EditText) findViewById(R.id.edt_old_pwd);
		edt_new_pwd = (EditText) findViewById(R.id.edt_new_pwd);
		edt_new_pwd2 = (EditText) findViewById(R.id.edt_new_pwd2);
		// All three fields start masked; onCheckedChanged later switches them between the masked
		// and visible variations.
		edt_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edt_new_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		CheckBox cBox_showpwd = (CheckBox) findViewById(R.id.cBox_showpwd);
		cBox_showpwd.setOnCheckedChangeListener(this);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back behaves like the top-left button, which finishes the activity.
		doClickLeftBtn();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a request that is still running when the screen is destroyed.
		if(task!=null && !task.isCancelled()){
			task.cancel(true);
		}
	}

	@SuppressLint("DefaultLocale")
	private void submit() {
		// All three inputs are lowercased first, so every check below and both hashes ignore
		// letter case.
		String oldpwd = edt_old_pwd.getText().toString().toLowerCase();
		String newpwd = edt_new_pwd.getText().toString().toLowerCase();
		String newpwd2 = edt_new_pwd2.getText().toString().toLowerCase();

		// Checks run top to bottom and stop at the first failure, which sets an error on that
		// field and focuses it; each field needs at least 6 characters.
		if (oldpwd == null) {
			edt_old_pwd.setError(getString(R.string.oldpwd_null_error));
			edt_old_pwd.requestFocus();
		} else if (oldpwd.length() < 6) {
			edt_old_pwd
					.setError(getString(R.string.oldpwd_lenless_error));
			edt_old_pwd.requestFocus();
		} else if (newpwd == null) {
			edt_new_pwd.setError(getString(R.string.newpwd_null_error));
			edt_new_pwd.requestFocus();
		} else if (newpwd.length() < 6) {
			edt_new_pwd.setError(getString(R.string.newpwd_lenless_error));
			edt_new_pwd.requestFocus();
		} else if (newpwd2 == null) {
			edt_new_pwd2.setError(getString(R.string.newpwd2_null_error));
			edt_new_pwd2.requestFocus();
		} else if (newpwd2.length() < 6) {
			edt_new_pwd2
					.setError(getString(R.string.newpwd2_lenless_error));
			edt_new_pwd2.requestFocus();
		} else if(!newpwd2.equals(newpwd)){
			// The confirmation must equal the new password exactly.
			edt_new_pwd2.setError(getString(R.string.two_pwd_unlike));
			edt_new_pwd2.requestFocus();	
		}else if(newpwd2.equalsIgnoreCase(newpwd)&&newpwd.equalsIgnoreCase(oldpwd)){
			// Reached only when both new entries match, so this rejects a new password equal to
			// the old one.
			edt_new_pwd.setError(getString(R.string.newpwd_is_oldpwd));
			edt_new_pwd.requestFocus();
		}else if (!MobValidateUtils.checkPasswordisRight(newpwd2)) {
			// MobValidateUtils checks the confirmation, but because it equals the new password,
			// the error is shown on the new-password field.
			edt_new_pwd
					.setError(getString(R.string.oldpwd_should_contain_num_with_character_error));
			edt_new_pwd.requestFocus();
		} else if (ConnectionUtil.haveConnection(getApplicationContext())) {
			ChangePwdReq request = new ChangePwdReq();
			// Only the 16-hex MD5 forms of the lowercased old and new passwords go into the
			// request; newpwd2 is not sent.
			request.setOldPassword(Md5Utils.encryptTo16hex(oldpwd));
			request.setNewPassword(Md5Utils.encryptTo16hex(newpwd));
			task = new HttpReqTask(this, this);
			// The progress dialog appears after execute, and handleResponse closes it.
			task.execute(new BaseReq[]{request});
			task.displayProgressDialog(R.string.doing_req_message, false);
		} else {
			makeText(getResources().getString(R.string.check_network));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each setInputType call replaces the field's type: checked shows plain text in all three
		// fields, unchecked masks them again.
		if (isChecked) {
			edt_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			edt_new_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			edt_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      		edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			edt_new_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		return SystemProvider.getInstance(getApplicationContext())
				.modifyPassword((ChangePwdReq) request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Closed first so it goes away whatever the outcome; a null response then does nothing
		// more.
		task.closeProgressDialog();
		if (response != null) {
			// Code "100" shows a dialog whose only button finishes the activity; any other code
			// shows the response's description.
			if ("100".equals(response.getCode())) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("密码修改成功");
				dialog.setNegativeButton("知道",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				dialog.create().show();
			} else {
				makeText(response.getDesc());
			}
		}
	}
}
