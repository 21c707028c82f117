/*
 * Scanning screen that collects security codes for one order exchange. The order code, buyer
 * mobile and number of unexchanged items come from the launching intent. Each non-empty decoded
 * text goes to a controller in scan mode. The activity serves as the controller's data source,
 * view and request handler. It hands itself as data source to the manual-entry screen, so both
 * screens fill the same code list. When that screen returns OK, this one also finishes with OK.
 */
package com.lanritia.android.hyt.activities.order.orderexchange;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderExchangeCaptureActivity extends CommonCaptureActivity
		implements OrderExchangeDataSource, OrderExchangeView, SimpleRequestHandler {
	/**
	 * Request code for the manual-entry screen; only RESULT_OK for this code is acted on.
	 */
	public static final int REQUEST_CODE_MANUAL_INPUT = 10;
	public static final String EXTRA_ORDER_CODE = "order_code";
	public static final String EXTRA_MOBILE = "mobile";
	public static final String EXTRA_UN_EXCHANGE_COUNT = "un_exchange_count";

	private OrderExchangeController controller;
	/**
	 * Codes collected so far. The controller adds, removes and clears entries in place through
	 * getScannedCodes, including while the manual-entry screen is open.
	 */
	private List<String> scannedCodes = new ArrayList<>();
	private int unExchangeCount;
	private String orderCode;
	private String mobileNo;
	private String scannedCode;

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		controller = new OrderExchangeController(this, this, this, this,
				OrderExchangeController.MODE_SCAN);

		// Defaults to 0. With 0, the list size after the first add is 1, which is not below 0, so
		// the first code goes straight to the exchange-now prompt.
		unExchangeCount = getIntent().getIntExtra(EXTRA_UN_EXCHANGE_COUNT, 0);// 获取未兑换数量
		orderCode = getIntent().getStringExtra(EXTRA_ORDER_CODE);
		mobileNo = getIntent().getStringExtra(EXTRA_MOBILE);

		setManualInputText("手动输码");
		super.setCancelText("取消");
		setButtonVisibility(View.VISIBLE);
		setScanTips(R.string.scan_tips_5);
		setupListeners();
	}

	private void setupListeners() {
		setManualInputListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(OrderExchangeCaptureActivity.this,
						OrderExchangeCodeActivity.class);
				// Must run before the activity starts, because the code screen reads the static
				// data source in its onCreate.
				OrderExchangeCodeActivity.setDataSource(OrderExchangeCaptureActivity.this);
				startActivityForResult(in, REQUEST_CODE_MANUAL_INPUT);
			}
		});
		setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderExchangeCaptureActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCodeDecoded(Result result, Bitmap bitmap) {
		super.onCodeDecoded(result, bitmap);
		scannedCode = super.getDecodedText();
		// Empty decoded text resumes scanning without telling the controller.
		if (TextUtils.isEmpty(scannedCode)) {
			restartScan();
		} else {
			controller.onCodeScanned(scannedCode);
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Requests and responses from the async task are both routed through the controller, which
		// selects by function id.
		return controller.sendRequest(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		controller.dispatchResponse(response);
	}

	@Override
	public int getUnExchangeCount() {
		return unExchangeCount;
	}

	@Override
	public List<String> getScannedCodes() {
		return scannedCodes;
	}

	@Override
	public String getOrderCode() {
		return orderCode;
	}

	@Override
	public String getMobileNo() {
		return mobileNo;
	}

	@Override
	public void clearInput() {
		// Here clearing input means restarting the scanner, so every dialog button that clears
		// input resumes the camera.
		restartScan();
	}

	@Override
	public String getInputCode() {
		// Returns the last decoded text, including an empty one.
		return scannedCode;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK return from manual entry is handled. An exchange that succeeds there finishes
		// that screen with OK, and this screen passes the OK result up to its own caller.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_MANUAL_INPUT:
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

}
