/*
 * Manual-entry screen for security codes. It shares the scan screen's code list through a static
 * data source and runs a controller in input mode. Pressing OK submits the typed text. Empty text
 * only shows a hint dialog. Non-empty text follows the same duplicate-check, continue and exchange
 * flow as a scanned code.
 */
package com.lanritia.android.hyt.activities.order.orderexchange;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorvovel.libwidgets.DelimiterEditText;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class OrderExchangeCodeActivity extends BaseActivity implements OrderExchangeView,
		SimpleRequestHandler {
	/**
	 * Static so the scan screen can hand over its data source before this activity exists; cleared
	 * in onDestroy once this screen finishes (not when it is recreated, as on rotation) so it does
	 * not keep that activity alive.
	 */
	private static OrderExchangeDataSource dataSource;

	private DelimiterEditText codeEditText;
	/**
	 * The field accepts at most 18 characters. The controller only strips an "=" prefix from codes
	 * longer than 18, so typed codes never take that branch.
	 */
	private final int maxCodeLength = 18;
	private String code;
	private OrderExchangeController controller;

	public static void setDataSource(OrderExchangeDataSource dataSource) {
		OrderExchangeCodeActivity.dataSource = dataSource;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_exchange_input_code_activity);
		super.setTopLabel(R.string.manual_operation);
		super.setLeftButtonVisibility(View.VISIBLE);

		// setDataSource must be called before this activity starts, since the controller keeps
		// whatever the static field holds at this moment.
		controller = new OrderExchangeController(this, dataSource, this, this,
				OrderExchangeController.MODE_INPUT);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataSource != null && isFinishing()) {
			dataSource = null;
		}
	}

	private void initViews() {
		codeEditText = (DelimiterEditText) findViewById(R.id.edit_code);
		codeEditText.setMaxLen(maxCodeLength);
	}

	private void submitCode() {
		code = getInputCode();
		// Empty input stops here with a dialog; the controller and the shared list are not
		// touched.
		if (TextUtils.isEmpty(code)) {
			showMessage(getString(R.string.please_input_uncorrect_code));
		} else {
			controller.onCodeScanned(code);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Only the OK button is handled here; super.onClick receives every click first.
		switch (v.getId()) {
		case R.id.bt_ok:
			submitCode();
			break;
		}
	}

	private void showMessage(String strTip) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.tishi));
		builder.setPositiveButton(getResources().getString(R.string.zhidaole), null);
		builder.setMessage(strTip);
		builder.create().show();
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		return controller.sendRequest(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		controller.dispatchResponse(response);
	}

	@Override
	public void clearInput() {
		// Called by the controller after dialog buttons, so the next code can be typed into an
		// empty field.
		codeEditText.setText("");
	}

	@Override
	public String getInputCode() {
		return codeEditText.getTextString();
	}
}
