/*
 * Lets the user type an exchange code and submits the exchange through ExchangeController. The
 * request carries function id 2, the customer id, the typed code and the security number string
 * taken from ExchangeManager. The activity registers as a controller listener for its lifetime,
 * but its updateView does nothing.
 */
package com.lanritia.android.hyt.exchange.acitivities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeReq;
import com.lanritia.android.hyt.exchange.ExchangeController;
import com.lanritia.android.hyt.exchange.ExchangeListener;
import com.lanritia.android.hyt.exchange.ExchangeManager;

public class ChackMemberMama100Activity extends BaseActivity implements
		ExchangeListener {
	private EditText codeEditText;
	private Button enterButton;
	private ExchangeManager exchangeManager;
	private ExchangeController notifier;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.chack_member_mama100_activity_layout);
		super.setTopLabel("确认顾客身份");
		super.setLeftButtonVisibility(View.VISIBLE);
		// Calling bindViews before exchangeManager and notifier are assigned works because the
		// click handler reads them only when the button is pressed.
		bindViews();
		exchangeManager = ExchangeManager.getInstance();
		notifier = ExchangeController.getInstance();
		notifier.addListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		notifier.removeListener(this);
	}

	@Override
	public void updateView() {

	}

	private void bindViews() {
		codeEditText = (EditText) findViewById(R.id.codeEditText);
		enterButton = (Button) findViewById(R.id.enterBtn);
		enterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty code shows a message and sends no request.
				if (TextUtils.isEmpty(codeEditText.getText().toString())) {
					makeText("兑换码不能为空，请重新输入");
					return;
				}
				SubmitExchangeReq req = new SubmitExchangeReq();
				req.setFuntionId(2);
				req.setCustomerId(exchangeManager.getCustomerId());
				req.setExchangeCode(codeEditText.getText().toString());
				req.setSecurityNumArrStr(exchangeManager.getSecurityNumArrStr());
				notifier.submitExchange(ChackMemberMama100Activity.this, req);
			}
		});
	}

}
