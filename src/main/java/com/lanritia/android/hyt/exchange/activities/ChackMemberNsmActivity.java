/*
 * Verifies the customer by a code sent to their phone before the exchange is submitted. On
 * creation it shows the cart's good code as a phone number and at once sends a send-code request
 * through its own RequestAsyncTask, whose doRequest and handleResponse act only on function id 1.
 * The submit button then sends the typed code with the customer serial and the serialized cart
 * through the shared ExchangeRequestManager. The resend link's tag records whether the user asked
 * for a resend, so a success message is shown only then.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.ExchangeClient;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.normalexchangenew.SendVaildIdentityReq;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeReq;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.exchange.ExchangeListener;
import com.lanritia.android.hyt.exchange.ExchangeRequestManager;

public class ChackMemberNsmActivity extends BaseActivity implements SimpleRequestHandler, ExchangeListener {

	private TextView phoneText;
	private TextView resendText;
	private EditText codeEdit;
	private Button submitButton;
	private ExchangeCart manager;
	private ExchangeRequestManager controller;
	private RequestAsyncTask task;
	/**
	 * Function id that marks the send-code request; doRequest and handleResponse ignore any other
	 * id.
	 */
	private final int sendCodeFunctionId = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.check_member_nsm_activity_layout);
		super.setTopLabel("身份验证");
		super.setLeftButtonVisibility(View.VISIBLE);
		initViews();
		manager = ExchangeCart.getInstance();
		controller = ExchangeRequestManager.getInstance();
		controller.addListener(this);
		// The phone text is filled only when the cart exists and its good code is not empty;
		// otherwise it is cleared.
		if (manager != null && (manager == null || !TextUtils.isEmpty(manager.getGoodCode()))) {
			// An 11-character code is split 3-4-4, so "13812345678" shows as "138-1234-5678";
			// other lengths are shown unchanged.
			if (manager.getGoodCode().length() == 11) {
				phoneText.setText(manager.getGoodCode().substring(0, 3) + "-" + manager.getGoodCode().substring(3, 7) + "-" + manager.getGoodCode().substring(7, 11));
			} else {
				phoneText.setText(manager.getGoodCode());
			}
		} else {
			phoneText.setText("");
		}
		// The first code is sent automatically; the resend tag is still false here, so a
		// successful first send shows no message.
		requestCode();
	}

	@Override
	public void onDataChanged() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller.removeListener(this);
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		if (req.getFuntionId() == sendCodeFunctionId) {
			// Any other function id yields null.
			return ExchangeClient.getInstance(this).queryExchangeStatus(req);
		}
		return null;
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (response.getFuntionId() == sendCodeFunctionId) {
			// A code other than "100" shows the server's description as an error; on "100" the
			// description is shown only when the tag is true, that is after the user tapped
			// resend.
			if (!"100".equals(response.getCode())) {
				makeText(response.getDesc());
			} else {
				if ((Boolean) resendText.getTag()) {
					makeText(response.getDesc());
				}
			}
		}
	}

	private void requestCode() {
		SendVaildIdentityReq req = new SendVaildIdentityReq();
		req.setCustomerId(manager.getSerialNumber());
		req.setFuntionId(sendCodeFunctionId);
		task = new RequestAsyncTask(this, this);
		task.showProgressDialog(R.string.doing_getdata_message, false);
		task.execute(req);
	}

	private void initViews() {
		phoneText = (TextView) findViewById(R.id.memberNsmPhomeNum_textView1);
		resendText = (TextView) findViewById(R.id.senNsmTextView);
		resendText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		codeEdit = (EditText) findViewById(R.id.ecode_ditText1);
		submitButton = (Button) findViewById(R.id.enterBtn_button1);
		// The tag has to be a Boolean before any response arrives, since handleResponse casts it.
		resendText.setTag(false);
		
		resendText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestCode();
				// Marks later responses as user-requested, so a successful resend shows the
				// server's message.
				resendText.setTag(true);
			}
		});
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty code stops with a prompt; otherwise the typed code goes in the vcode
				// field.
				if (TextUtils.isEmpty(codeEdit.getText().toString())) {
					makeText("验证码不能为空，请重新输入");
					return;
				}
				SubmitExchangeReq req = new SubmitExchangeReq();
				req.setFuntionId(ExchangeRequestManager.FUNCTION_SUBMIT);
				req.setCustomerId(manager.getSerialNumber());// 序列号以及卡号
				req.setVcode(codeEdit.getText().toString());// 用户输入
				req.setSecurityNumArrStr(manager.serialize());// 防伪码序列化数据
				controller.executeRequest(ChackMemberNsmActivity.this, req);
			}
		});
	}
}
