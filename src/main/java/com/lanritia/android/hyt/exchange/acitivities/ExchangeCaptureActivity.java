/*
 * Camera scanner that collects product security codes for an exchange into the shared
 * ExchangeManager. On create it copies the phone, customer id and member points from the intent
 * into the manager, sets code type ADD, and registers itself as listener on both the manager and
 * ExchangeController. Each scanned code is checked for empty, duplicate and network, then sent
 * through requestProduct. When the code has been handled, onCodeHandled updates the scanned count
 * and resumes scanning. onDestroy clears and releases both singletons.
 */
package com.lanritia.android.hyt.exchange.acitivities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.normalexchangenew.ExgProductReq;
import com.lanritia.android.hyt.exchange.ExchangeController;
import com.lanritia.android.hyt.exchange.ExchangeListener;
import com.lanritia.android.hyt.exchange.ExchangeManager;
import com.lanritia.android.hyt.exchange.beans.CodeType;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DebugLogger;
import com.lanritia.android.hyt.util.NumberUtil;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;

public class ExchangeCaptureActivity extends CommonCaptureActivity implements
		ExchangeListener {

	/**
	 * Intent extra keys; the member points arrive as a string and are parsed to an int.
	 */
	public static final String PHONE_EXTRA = "PHONE";
	public static final String CUSTOMER_ID_EXTRA = "customerId";
	public static final String MEMBER_POINT_NUM_EXTRA = "memberPointNum";

	private ExchangeManager exchangeManager;
	private ExchangeController exchangeController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRightButtonVisibility(View.VISIBLE);
		setTopLabel("扫描产品防伪码");
		setScannedButtonText("已扫产品");
		setManualButtonText("手动输码");
		// Opens the list of products scanned so far.
		setScannedButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExchangeCaptureActivity.this,CaptureGoodsActivity.class);
				startActivity(intent);
			}
		});
		
		setManualButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DebugLogger.log("kdhsdsm");
				Intent intent = new Intent(ExchangeCaptureActivity.this,ExchangeCaptureByMyselfActivity.class);
				startActivity(intent);
			}
		});
		exchangeManager = ExchangeManager.getInstance();
		exchangeController = ExchangeController.getInstance();
		
		exchangeController.setListener(this);

		exchangeManager.setListener(this);
		// Every new scanner starts in ADD mode.
		exchangeManager.setCodeType(CodeType.ADD);
		exchangeManager.setPhone(getIntent().getStringExtra(PHONE_EXTRA));

		exchangeManager
				.setCustomerId(getIntent().getStringExtra(CUSTOMER_ID_EXTRA));
		exchangeManager.setMemberPoints(NumberUtil.parseInt(getIntent().getStringExtra(
				MEMBER_POINT_NUM_EXTRA)));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Tears down the shared manager state, so the next exchange starts with no scanned codes.
		if (exchangeManager != null) {
			exchangeManager.clear();
			exchangeManager.reset();
			exchangeManager.release();
		}

		if (exchangeController != null) {
			// Cancels any product request still pending before the controller is released.
			exchangeController.cancel();
			exchangeController.release();
		}

	}

	@Override
	public void onCodeScanned(Result result, Bitmap barcode) {
		super.onCodeScanned(result, barcode);
		// The code is read from the base scanner after super has processed the result.
		String code = getScanCode();
		DebugLogger.log("kdhsmcp");
		// An empty code just resumes scanning, with no message.
		if (TextUtils.isEmpty(code)) {
			restartScan();
			return;
		} 
		
		// A duplicate or a missing network shows a dialog, and scanning resumes only when its
		// button is pressed.
		if (exchangeManager.containsCode(code)) {
			showErrorDialog("防伪码已存在，请重新扫描。");
			return;
		}
		if (!ConnectionUtil.isNetworkAvailable(this)) {
			showErrorDialog(getString(R.string.checkNetwork));
			return;
		}

		// ADD and CHANGE send the same product request; with any other code type nothing is sent
		// and restartScan is not called on this path.
		if (CodeType.ADD == exchangeManager.getCodeType()) {
			ExgProductReq exgProductReq = new ExgProductReq();
			
			exgProductReq.setSecurityNum(code);
			exchangeController.requestProduct(this, exgProductReq);
			exgProductReq.setFuntionId(0);
		} else if (CodeType.CHANGE == exchangeManager.getCodeType()) {
			ExgProductReq exgProductReq = new ExgProductReq();
			exgProductReq.setSecurityNum(code);
			exchangeController.requestProduct(this, exgProductReq);
			exgProductReq.setFuntionId(0);
		}

	}

	@Override
	public void onCodeHandled() {

		// A count of 0 or less shows the plain label, and 3 shows the label followed by 3.
		int count = exchangeManager.getScannedCount();
		setScannedButtonText(count <= 0 ? "已扫产品" : "已扫产品" + count);
		restartScan();

	}

	/**
	 * An empty message falls back to a default text; the dialog cannot be cancelled, so its
	 * button, which restarts the scan, is the only way to close it.
	 */
	private void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(TextUtils.isEmpty(message) ? "扫码出错，请重新扫描。"
				: message);
		builder.setNegativeButton("好的",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						restartScan();
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}

}
