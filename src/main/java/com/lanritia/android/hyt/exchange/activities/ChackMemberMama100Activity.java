/*
 * Asks for an exchange code and submits it, together with the customer serial number and the
 * serialized cart, as a submit request through the shared ExchangeRequestManager. The activity is
 * a request-manager listener for its lifetime, and its onDataChanged callback does nothing.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeReq;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.exchange.ExchangeListener;
import com.lanritia.android.hyt.exchange.ExchangeRequestManager;

public class ChackMemberMama100Activity extends BaseActivity implements ExchangeListener {

	private EditText codeEdit;
	private Button enterButton;
	private ExchangeCart manager;
	private ExchangeRequestManager controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.check_member_mama100_activity_layout);
		super.setTopLabel("确认顾客身份");
		super.setLeftButtonVisibility(View.VISIBLE);
		// initViews can run before the singletons are fetched because the click handler reads
		// manager and controller only when the button is pressed.
		initViews();
		manager = ExchangeCart.getInstance();
		controller = ExchangeRequestManager.getInstance();
		controller.addListener(this);
	}

	@Override
	public void onDataChanged() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller.removeListener(this);
	}

	private void initViews() {
		codeEdit = (EditText) findViewById(R.id.codeEditText);
		enterButton = (Button) findViewById(R.id.enterBtn);
		enterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty code shows a prompt and sends nothing; any non-empty text, even spaces,
				// is submitted as typed.
				if (TextUtils.isEmpty(codeEdit.getText().toString())) {
					makeText("兑换码不能为空，请重新输入");
					return;
				}
				SubmitExchangeReq req = new SubmitExchangeReq();
				req.setFuntionId(ExchangeRequestManager.FUNCTION_SUBMIT);
				req.setCustomerId(manager.getSerialNumber());
				req.setExchangeCode(codeEdit.getText().toString());
				// The cart's serialized items go with the code so the request covers everything
				// scanned.
				req.setSecurityNumArrStr(manager.serialize());
				controller.executeRequest(ChackMemberMama100Activity.this, req);
			}
		});
	}
}
