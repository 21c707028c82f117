/*
 * Manual entry screen for a product security code, used instead of the scanner. ButterKnife binds
 * the input field and the enter button. Pressing enter strips spaces and runs the same checks as
 * the scanner: empty, already in ExchangeManager, and network. It then sends an ExgProductReq
 * through ExchangeController. The activity registers as controller listener on create and removes
 * itself on destroy, and onCodeHandled empties the field for the next code.
 */
package com.lanritia.android.hyt.exchange.acitivities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.domain.normalexchangenew.ExgProductReq;
import com.lanritia.android.hyt.exchange.ExchangeController;
import com.lanritia.android.hyt.exchange.ExchangeListener;
import com.lanritia.android.hyt.exchange.ExchangeManager;
import com.lanritia.android.hyt.exchange.beans.CodeType;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.ClearEditText;

public class ExchangeCaptureByMyselfActivity  extends BaseActivity implements ExchangeListener {
    @BindView(R.id.change_editText)
    ClearEditText codeEditText;
    @BindView(R.id.enter_button)
    Button enterBtn;
    
    private ExchangeManager exchangeManager;
	private ExchangeController exchangeController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("手动输入");
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setContentView(R.layout.exchangecapturebyself_activity);
		// Must come after setContentView so the bound views exist.
		ButterKnife.bind(this);
		
		setupEditText();
		
		exchangeManager = ExchangeManager.getInstance();
		exchangeController = ExchangeController.getInstance();
		exchangeController.setListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exchangeController != null) {
			// Unregisters this screen so the controller no longer calls back into the destroyed
			// activity.
			exchangeController.removeListener(this);
		}

	}
	private void setupEditText(){
		// Input is capped at 18 characters; any spaces in the field are removed in enter before
		// the code is used.
		codeEditText.setMaxLen(18);
		codeEditText.setmNeedSpace(true);
		codeEditText.setClearListener(codeEditText);
	}
	//手动输码
    @OnClick(R.id.enter_button)
	void enter(View view){
		// All spaces are removed, so "1234 5678 9012" becomes "123456789012" before the checks and
		// the request.
		String code = codeEditText.getText().toString().replaceAll(" ", "");
		
		if (TextUtils.isEmpty(code)) {
			makeText("请输入产品防伪码");
			return;
		} 
		
		if (exchangeManager.containsCode(code)) {
			makeText("防伪码已存在，请重新扫描。");
			return;
		}
		if (!ConnectionUtil.isNetworkAvailable(this)) {
			makeText(getString(R.string.checkNetwork));
			return;
		}

		// The function id is set to 0 before the request is sent; code types other than ADD and
		// CHANGE send nothing.
		if (CodeType.ADD == exchangeManager.getCodeType()) {
			ExgProductReq exgProductReq = new ExgProductReq();

			exgProductReq.setSecurityNum(code);
			exgProductReq.setFuntionId(0);
			exchangeController.requestProduct(this, exgProductReq);
		} else if (CodeType.CHANGE == exchangeManager.getCodeType()) {
			ExgProductReq exgProductReq = new ExgProductReq();
			exgProductReq.setSecurityNum(code);
			exgProductReq.setFuntionId(0);
			exchangeController.requestProduct(this, exgProductReq);
		}
	}
	@Override
	public void onCodeHandled() {
		// Clears the field once the controller has handled the code, ready for the next entry.
		codeEditText.setText("");
	}
	
}
