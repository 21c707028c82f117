/*
 * Scans product anti-counterfeit codes with the shared capture screen and sends each new code as a
 * query to the exchange request manager. onCreate sets up the inherited buttons and registers this
 * activity as a listener on both the ExchangeCart and ExchangeRequestManager singletons. It then
 * fills the cart from the three intent extras. Each decoded code must pass an empty check, a
 * duplicate check and a network check before a request goes out, and each check that stops the
 * flow leads back to scanning. onDataChanged updates the scanned-count label and resumes scanning.
 */
package com.lanritia.android.hyt.exchange.activities;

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
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.exchange.beans.CodeType;
import com.lanritia.android.hyt.exchange.ExchangeRequestManager;
import com.lanritia.android.hyt.exchange.ExchangeListener;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;

public class ExchangeCaptureActivity extends CommonCaptureActivity implements ExchangeListener {
	/**
	 * Intent extra keys read in onCreate: the phone value is stored as the cart's good code, the
	 * customer id as its serial number, and the point count as its exchange number.
	 */
	public static final String PHONE_EXTRA = "PHONE";
    public static final String CUSTOMER_ID_EXTRA = "customerId";
    public static final String MEMBER_POINT_NUM_EXTRA = "memberPointNum";

	private ExchangeRequestManager exchangeService;
	private ExchangeCart codeManager;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.setScannedButtonVisibility(0);
        super.setTopLabel("扫描产品防伪码");
        super.setScannedButtonText("已扫产品");
        super.setManualInputButtonText("手动输码");
        super.setScannedButtonClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(ExchangeCaptureActivity.this, CaptureGoodsActivity.class);
				startActivity(intent);
			}
		});
        super.setManualInputClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				AnalyticsUtil.trackEvent("kdhsdsm");
				Intent intent = new Intent(ExchangeCaptureActivity.this,
						ExchangeCaptureByMyselfActivity.class);
				startActivity(intent);
			}
		});

        // These are the same singletons the manual-input screen uses, so codes entered there land
        // in the same cart.
        codeManager = ExchangeCart.getInstance();

        exchangeService = ExchangeRequestManager.getInstance();
        exchangeService.addListener(this);

        codeManager.addListener(this);
		// A new scan session starts in ADD mode, which onScanResult checks before it sends a
		// request.
		codeManager.setCodeType(CodeType.ADD);
        
		codeManager.setGoodCode(getIntent().getStringExtra(PHONE_EXTRA));
		codeManager.setSerialNumber(getIntent().getStringExtra(CUSTOMER_ID_EXTRA));
		codeManager.setExchangeNum(TextHelper.safeParseInt(getIntent().getStringExtra(MEMBER_POINT_NUM_EXTRA)));
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The manual-input screen removes only its own listener, but this method clears the items
    	// and all listeners of both singletons and then releases them.
    	if (codeManager != null) {
    		codeManager.clearItems();
    		codeManager.clearListeners();
    		codeManager.release();
    	}
    	if (exchangeService != null) {
    		exchangeService.clearListeners();
    		exchangeService.release();
    	}
    }

	@Override
	public void onScanResult(Result rawResult,Bitmap barcode) {
		super.onScanResult(rawResult, barcode);
		// The base class keeps the decoded text, and it is read back here rather than taken from
		// rawResult.
		String code = this.getScanResult();
		AnalyticsUtil.trackEvent("kdhsmcp");
		// An empty decode resumes the camera without showing a dialog.
		if(TextUtils.isEmpty(code)){
			this.restartScan();
            return;
	    }
	    // A code already in the cart is rejected before the network is used, and the dialog's
	    // button resumes scanning.
	    if(codeManager.containsCode(code)){
            showErrorDialog("防伪码已存在，请重新扫描。");
	        return;
	    }
        if (!ConnectionUtil.isNetworkAvailable(this)) {
        	showErrorDialog(getString(R.string.checkNetwork));
            return;
        }

	    // ADD and CHANGE both build the same query request keyed by the scanned security number;
	    // any other code type sends nothing.
	    if (CodeType.ADD == codeManager.getCodeType()) {
	    	ExgProductReq countReq = new ExgProductReq();
	    	countReq.setSecurityNum(code);
	    	exchangeService.executeRequest(this, countReq);
	    	countReq.setFuntionId(ExchangeRequestManager.FUNCTION_QUERY);
		}else if (CodeType.CHANGE == codeManager.getCodeType()){
			ExgProductReq countReq = new ExgProductReq();
	    	countReq.setSecurityNum(code);
	    	exchangeService.executeRequest(this, countReq);
	    	countReq.setFuntionId(ExchangeRequestManager.FUNCTION_QUERY);
		}
	}

	@Override
	public void onDataChanged() {
		final int count = codeManager.getItemCount();
        setScannedButtonText(count <= 0 ? "已扫产品" : "已扫产品(" + count + ")");
        restartScan();
	}
	
	/**
	 * The dialog cannot be cancelled, so its single button is the only way back to scanning. An
	 * empty message falls back to a generic scan-error text.
	 */
	private void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(TextUtils.isEmpty(msg) ? "扫码出错，请重新扫描。" : msg);
        builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                restartScan();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }
}
