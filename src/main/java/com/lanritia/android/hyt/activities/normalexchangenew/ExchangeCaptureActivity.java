/*
 * Drives the barcode/anti-counterfeit scanning step of an exchange and owns the shared exchange
 * session. onCreate stores the member's phone, customer id and points from the intent in the
 * capture control, sets the code type to ADD and registers with both singleton controls as their
 * UI listener. Each decoded code is checked for being empty, a duplicate and network availability,
 * then posted to the server through the post control. refreshUI updates the scanned-count label
 * and resumes scanning. onDestroy clears the scanned list, listeners and instances of both
 * controls, ending the session for every screen that reads them.
 */
package com.lanritia.android.hyt.activities.normalexchangenew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.exchange.beans.CodeType;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangePostServerControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.interfaces.UiUpdataListener;
import com.lanritia.android.hyt.domain.normalexchangenew.ExgProductReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;

/**
 * 扫码
 */
public class ExchangeCaptureActivity extends CommonCaptureActivity implements UiUpdataListener {

	/**
	 * Intent extra keys read in onCreate; the points arrive as a String and are converted with
	 * str2Int.
	 */
	public static final String CUSTOMER_ID = "customerId";
	public static final String PHONE_EXTRA_DATA = "PHONE";
	public static final String MEMBER_POINT_NUM = "memberPointNum";

	private ExchangeCaptureControl captureControl;
	private ExchangePostServerControl postControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setButtonLayouVisilibity(View.VISIBLE);
		super.setTopLabel("扫描防伪码或条形码");
		super.setCommonLeftButtonText("已扫产品");
		super.setCommonRigthButtonText("手动输码");
		// The left button opens the list of scanned products; the right one opens manual code
		// entry.
		super.setLeftButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ExchangeCaptureActivity.this, CaptureGoodsActivity.class);
				startActivity(intent);
			}
		});
		super.setRightButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ExchangeCaptureActivity.this,ExchangeCaptureByMyselfActivity.class);
				startActivity(intent);
			}
		});

		
		captureControl = ExchangeCaptureControl.getInstance();
		postControl = ExchangePostServerControl.getInstance();

		// Registers as a UiUpdataListener on both controls so they can call refreshUI.
		postControl.addObserved(this);
		captureControl.addObserved(this);

		// Each new session starts by adding codes.
		captureControl.setCodeType(CodeType.ADD);

		captureControl.setMenberPhoneNum(getIntent().getStringExtra(PHONE_EXTRA_DATA));
		captureControl.setCustomerId(getIntent().getStringExtra(CUSTOMER_ID));
		captureControl.setMemberIntegralNum(StringUtils.str2Int(getIntent().getStringExtra(MEMBER_POINT_NUM)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only this screen clears the controls; the manual-entry screen just unregisters itself,
		// so cleanup happens once, when scanning is left.
		if (null != captureControl) {
			captureControl.clearDataList();
			captureControl.clearObservedList();
			captureControl.clearInstance();
		}

		if (null != postControl) {
			postControl.clearObservedList();
			postControl.clearInstance();
		}
	}

	@Override
	public void handleDecode(Result obj, Bitmap barcode) {
		super.handleDecode(obj, barcode);
		String code = getCode();
		// An empty code silently restarts the scanner; a duplicate or missing network shows a
		// dialog whose OK restarts it.
		if (TextUtils.isEmpty(code)) {
			restartScanScreen();
		} else if (captureControl.isHasCode(code)) {
			showErrorDialog("防伪码已存在，请重新扫描。");
		} else if (!ConnectionUtil.haveConnection(this)) {
			showErrorDialog(getString(R.string.check_network));
		} else {
			// ADD and CHANGE build the same request here. For any other code type nothing is
			// posted and the scanner is not restarted.
			if (CodeType.ADD == captureControl.getCodeType()) {
				ExgProductReq exgProductReq_add = new ExgProductReq();
				exgProductReq_add.setSecurityNum(code);
				postControl.postToServer(this, exgProductReq_add);
				exgProductReq_add.setFuntionId(0);
			} else if (CodeType.CHANGE == captureControl.getCodeType()) {
				ExgProductReq exgProductReq_change = new ExgProductReq();
				exgProductReq_change.setSecurityNum(code);
				postControl.postToServer(this, exgProductReq_change);
				exgProductReq_change.setFuntionId(0);
			}
		}
	}

	@Override
	public void refreshUI() {
		int size = captureControl.getDataSize();
		// With 3 scanned items the label reads "已扫产品3"; 0 or fewer shows the plain label.
		super.setCommonLeftButtonText(size <= 0 ? "已扫产品" : "已扫产品" + size);
		super.restartScanScreen();
	}

	private void showErrorDialog(String errorMsg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(TextUtils.isEmpty(errorMsg) ? "扫码出错，请重新扫描。"
				: errorMsg);
		dialog.setNegativeButton("好的",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						restartScanScreen();
					}
				});
		// The dialog cannot be dismissed by back or an outside tap, so its OK button, which
		// restarts scanning, is the only way out.
		dialog.setCancelable(false);
		dialog.create().show();
	}
}
