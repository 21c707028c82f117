/*
 * Scan screen for an order's point registration or exchange. It reads the order code, mobile
 * number and two pending counts from its intent, decides which flow applies, and hands each
 * decoded code to a RegPointScanHandler. The same handler also carries out the screen's requests
 * and handles their responses. The manual input button opens OrderRegPointInputCodeActivity after
 * storing this activity in that class's static field, so both screens share the pending flag and
 * the code list. A successful result from that screen closes this one too.
 */
package com.lanritia.android.hyt.activities.order.orderregpoint;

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

/**
 * 描述:扫描 界面
 */

public class OrderRegPointCaptureActivity extends CommonCaptureActivity implements
		RegPointCaptureState,ExchangeCallback,SimpleRequestHandler {

	/**
	 * Request code for the manual input screen; onActivityResult matches on it.
	 */
	public static final int REQUEST_INPUT_CODE = 10;
	public static final String EXTRA_UN_EXCHANGE_COUNT = "un_exchange_count";
	public static final String EXTRA_ORDER_CODE = "order_code";
	public static final String EXTRA_MOBILE = "mobile";
	public static final String EXTRA_UN_REGPOINT_COUNT = "un_regpoint_count";//待注册积分数量
	private String orderCode;
	/**
	 * getCodes hands out this same list instance, so any change made through it shows here.
	 */
	private List<String> codes = new ArrayList<String>();
	private int unExchangeCount;
	private int regPointCount;// 先前的待注册积分数量
	private String mobile;
	/**
	 * When true, a decoded code goes to handleScanCode; otherwise it goes to queryProductInfo. The
	 * handler can flip it through setPendingRegPoint.
	 */
	private boolean pendingRegPoint = false;
	private RegPointScanHandler helper;
	/**
	 * The last decoded code; both getCode and getSecurityNum return it.
	 */
	private String code;
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This activity fills four roles for the handler. The last argument is 1 here and 2 on the
		// manual input screen.
		helper = new RegPointScanHandler(this, this, this, this, 1);

		unExchangeCount = this.getIntent().getIntExtra(EXTRA_UN_EXCHANGE_COUNT, 0);
		orderCode = this.getIntent().getStringExtra(EXTRA_ORDER_CODE);
		mobile = this.getIntent().getStringExtra(EXTRA_MOBILE);
		regPointCount = this.getIntent().getIntExtra(EXTRA_UN_REGPOINT_COUNT, 0);
		// For example, 3 unexchanged and 0 pending registrations gives true, while 3 and 2, or 0
		// and 0, give false. Missing extras default to 0, so with no extras at all the flag stays
		// false.
		if(unExchangeCount > 0 && regPointCount <= 0){
			pendingRegPoint = true ;
		}
		
		setManualInputText("手动输码");
		
		super.setCancelText("取消");

		setButtonVisibility(View.VISIBLE);
		setTipsText(R.string.scan_tips_5);
		
		bindButtons();
	}
	
	private void bindButtons(){
		setManualInputListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//手工输入
				Intent intent = new Intent(OrderRegPointCaptureActivity.this,OrderRegPointInputCodeActivity.class);
				// This must come before startActivityForResult, because the input screen reads the
				// static reference in its onCreate to build its own handler.
				OrderRegPointInputCodeActivity.setRegPointView(OrderRegPointCaptureActivity.this);
				OrderRegPointCaptureActivity.this.startActivityForResult(intent, REQUEST_INPUT_CODE);
			}
		});
		setCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		super.handleDecode(result, barcode);
		// Read from the base class after its own decode handling has run.
		code = super.getResultText();
		
		//输入为空
		if(TextUtils.isEmpty(code)){
			// An empty decode restarts scanning instead of calling the handler.
			restartScan();
			return;
		}

		if(pendingRegPoint){
			helper.handleScanCode(code);
		}else{
			// No code is passed here; the decoded value stays in the code field, reachable through
			// getCode and getSecurityNum.
			helper.queryProductInfo();
		}
	}

	@Override
	public BaseRes doRequest(BaseReq req1) {
		// Both the request work and the response handling go to the helper; this activity only
		// forwards them as a SimpleRequestHandler.
		return helper.dispatchRequest(req1);
	}

	@Override
	public void handleResponse(BaseRes res) {
		helper.handleResponse(res);
	}

	@Override
	public int getUnExchangeCount() {
		return unExchangeCount;
	}

	@Override
	public List<String> getCodes() {
		return codes;
	}

	@Override
	public String getOrderCode() {
		return orderCode;
	}

	@Override
	public String getMobile() {
		return mobile;
	}

	@Override
	public boolean isPendingRegPoint() {
		return pendingRegPoint;
	}

	@Override
	public void setPendingRegPoint(boolean b) {
		// A change here alters the branch taken on the next decode, and also the branch taken by
		// the input screen, which reads this flag through the shared reference.
		this.pendingRegPoint = b;
	}

	@Override
	public void refresh() {
		// For the scan screen, refreshing means scanning again.
		restartScan();
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getSecurityNum() {
		return code;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);
	    // Cancelling the input screen ends up here and leaves this screen open; only RESULT_OK for
	    // REQUEST_INPUT_CODE closes it as well.
	    if (resultCode != RESULT_OK) {
	      return;
	    }
	    switch (requestCode) {
	      case REQUEST_INPUT_CODE:{
	    	  finish();
	    	  break;
	      }
	      default:
	    	  break;
	    }
	}
	
}
