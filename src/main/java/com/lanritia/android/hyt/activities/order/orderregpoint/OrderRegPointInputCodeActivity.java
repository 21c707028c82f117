/*
 * Lets the user type a code instead of scanning it, and submits it through the same
 * RegPointScanHandler flow as the scan screen. It reaches the scan screen's state through a static
 * reference that is set before launch and cleared on destroy. On each submit it uses that state's
 * pending flag to choose between point registration and exchange.
 */
package com.lanritia.android.hyt.activities.order.orderregpoint;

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

/**
 * 
 * 描述: 手动输码界面
 */

public class OrderRegPointInputCodeActivity  extends BaseActivity implements ExchangeCallback,SimpleRequestHandler {

	/**
	 * Set by OrderRegPointCaptureActivity before it starts this screen, and read in onCreate.
	 * Because it is static, every instance shares it; onDestroy clears it.
	 */
	private static RegPointCaptureState view;
	private RegPointScanHandler helper;
	private DelimiterEditText codeEdit;
	/**
	 * Passed to the edit field as its length limit.
	 */
	private final int MAX_CODE_LEN = 18;
	private String code;
	public static void setRegPointView(RegPointCaptureState view2) {
		view = view2;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_regpoint_input_code_activity);
		super.setTopLabel(R.string.manual_operation);
		super.setLeftButtonVisibility(View.VISIBLE);
		// The second argument is the scan screen's state rather than this activity. The last
		// argument is 2 where the scan screen passes 1.
		helper = new RegPointScanHandler(this, view,
				this, this, 2);

		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(view != null){
			view = null;
		}
	}
	
	private void initViews() {
		codeEdit = (DelimiterEditText) this.findViewById(R.id.edit_code);
		codeEdit.setMaxLen(MAX_CODE_LEN);
	}
	
	private void submitCode() {
		// Read from the edit field through getSecurityNum, the same method the handler's callback
		// interface exposes.
		code = getSecurityNum();
		
		//输入为空
		if(TextUtils.isEmpty(code)){
			// Empty input stops here with a dialog, and no request is made.
			showMessage(getString(R.string.please_input_uncorrect_code));
			return;
		}

		// The pending flag lives on the scan screen, so a change the handler makes there also
		// changes the path taken here.
		if (view.isPendingRegPoint()) {// 待注册积分
			helper.handleScanCode(code);
		} else {// 待兑换
			helper.queryProductInfo();
		}

	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first so the base activity can handle its own buttons; only bt_ok
		// submits.
		super.onClick(v);
		if(v.getId() == R.id.bt_ok){
			submitCode();
		}
	}
	
	private void showMessage(String message2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.tishi));
		builder.setPositiveButton(getResources().getString(R.string.zhidaole),
				null);
		builder.setMessage(message2);
		AlertDialog ad = builder.create();
		ad.show();
	}
	
	@Override
	public BaseRes doRequest(BaseReq req1) {
		return helper.dispatchRequest(req1);
	}

	@Override
	public void handleResponse(BaseRes res) {
		helper.handleResponse(res);
	}

	@Override
	public void refresh() {
		// When the handler calls refresh, the field is emptied for the next code.
		codeEdit.setText("");
	}

	@Override
	public String getSecurityNum() {
		return codeEdit.getTextString();
	}
}
