/*
 * Takes a mobile number, checks it locally, and sends a find-password request through an
 * HttpReqTask that calls back doRequest and then handleResponse on this activity. A response with
 * code "100" starts a one-second countdown on the submit button through mHandler and shows a
 * notice; any other code shows the WRONG_PHONENUB dialog with the server's description. A separate
 * path opens GetOwnerActivity with request code 101 and, if it returns RESULT_OK, passes RESULT_OK
 * on and closes this screen too.
 */
package com.lanritia.android.hyt.activities.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.FindPwdReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.verification.MobValidateUtils;

public class GetPwdActivity extends BaseActivity implements HttpReqTaskLister {

	private Button mGetcodeSubmit;
	private static final int WRONG_PHONENUB = 1;
	private EditText etMobile;
	public static final int INTERVAL_TIME = 60;
	/**
	 * Seconds left in the button countdown; the runnable reads and decrements it and resets it to
	 * 60 once it reaches zero.
	 */
	public int count = 60;
	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.get_pwd_activity);

		this.setTopLabel(this.getString(R.string.GPWD_TOPLABEL));
		this.setLeftButtonVisibility(View.VISIBLE);
		mGetcodeSubmit=(Button)findViewById(R.id.getcode_submit);
		etMobile=(EditText)findViewById(R.id.et_mobile);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 matches the request code onClick uses to start GetOwnerActivity.
		if (resultCode == RESULT_OK && requestCode == 101) {
			setResult(RESULT_OK);
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// task stays null until getcode starts a request, so the null check covers a screen closed
		// before any submit.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	protected void showMsg(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.PWD_dialog_title);
		builder.setMessage(msg);
		builder.setNegativeButton(getString(R.string.PWD_dialog_bt_yes), null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	private String msg = "";

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder dialog2 = new AlertDialog.Builder(this);
		switch (id) {
		case WRONG_PHONENUB:
			dialog2.setTitle(R.string.PWD_dialog_title);
			// onCreateDialog runs only the first time an id is shown, so each show removes the
			// dialog first to build it again with the current msg.
			dialog2.setMessage(msg);
			dialog2.setNeutralButton(R.string.PWD_dialog_bt_inputAgain,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							etMobile.setText("");
						}
					});

			dialog2.setCancelable(false);
			dialog = dialog2.create();
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * super.onClick runs first, and then only the tv_xx click is handled here.
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_xx:
			Intent intent=new Intent(this,GetOwnerActivity.class);
			startActivityForResult(intent, 101);
			break;
		}

	}
	public Handler mHandler = new Handler();
	private Runnable runnable =  new Runnable() {
		public void run() {
			LogUtil2.logDebug("runnable", "runnable run");
			// With count at 60, the first run shows 60, disables the button, drops count to 59 and
			// posts itself again after 1000 ms; after sixty such runs the run at 0 restores the
			// button, about 60 seconds after the start.
			if (count == 0) {
				mHandler.removeCallbacks(runnable);
				mGetcodeSubmit.setText(getString(R.string.GPWD_GETPWDANAIN));
				mGetcodeSubmit.setEnabled(true);
				mGetcodeSubmit.setBackgroundResource(R.drawable.selector_nomalbtn_bg);
				mGetcodeSubmit.setTextColor(getResources().getColor(R.color.white));
				count = 60;
			} else {
				mGetcodeSubmit.setText(getString(R.string.GPWD_GETPWDLATER)
						+ count+getString(R.string.GPWD_GETPWDLATER2));
				mGetcodeSubmit.setEnabled(false);
				mGetcodeSubmit.setTextColor(getResources().getColor(R.color.b2));
				mGetcodeSubmit.setBackgroundResource(R.drawable.selector_disable_bg);
				count--;
				mHandler.postDelayed(runnable, 1000);
			}
		}
	};
	/**
	 * Checks go in order: an empty number gives a short message, a badly formed one gives the
	 * dialog, no connection gives a message, and only then is a request sent.
	 */
	public void getcode(View v){
		hideSoftKeyboard(v);
		String mobile=etMobile.getText().toString();
		if(TextUtils.isEmpty(mobile)){
			makeText(getString(R.string.GPWD_NULLPHONENUB));
		}
		else if(!MobValidateUtils.checkMobile(mobile)){
			msg="请输入正确的手机号码";
			removeDialog(WRONG_PHONENUB);
			showDialog(WRONG_PHONENUB);
		}
		else if(ConnectionUtil.haveConnection(getApplicationContext())){//判断网络是否连接
			FindPwdReq request=new FindPwdReq();
			request.setMobile(mobile);
			// Each submit builds a new task, and the field keeps it so that handleResponse and
			// onDestroy can reach it.
			task = new HttpReqTask(this, this);
			task.displayProgressDialog(R.string.doing_req_message, false);
			
			task.execute(request);
		}else{
			makeText(getResources().getString(R.string.check_network));
		}
	}
	@Override
	public BaseRes doRequest(BaseReq request) {
		// The cast holds because getcode is the only place that executes a task here, always with
		// a FindPwdReq.
		return SystemProvider.getInstance(getApplicationContext())
				.getPasswordOnlyForNumber((FindPwdReq)request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The progress dialog is closed before the null check, so a null response ends the request
		// with no message shown.
		task.closeProgressDialog();
		if (response != null) {
			// Calling equals on the literal also copes with a null code, which then counts as a
			// failure and shows getDesc in the dialog.
			if ("100".equals(response.getCode())) {
				mHandler.post(runnable);
				showMsg(getString(R.string.GPWD_MSG));
			} else {
				msg = response.getDesc();
				removeDialog(WRONG_PHONENUB);
				showDialog(WRONG_PHONENUB);
			}
		}
	}

}
