/*
 * Lets the user type a product anti-counterfeit code instead of scanning it, then sends the same
 * query request the scan screen sends. It joins the shared ExchangeCart and ExchangeRequestManager
 * singletons but registers as a listener only on the request manager. onDestroy removes only that
 * registration, so the scan screen's listeners stay in place. The enter button runs the empty,
 * duplicate and network checks, showing a toast when one fails, before it issues the request.
 * onDataChanged empties the field for the next code.
 */
package com.lanritia.android.hyt.exchange.activities;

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
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.exchange.beans.CodeType;
import com.lanritia.android.hyt.exchange.ExchangeRequestManager;
import com.lanritia.android.hyt.exchange.ExchangeListener;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.ClearEditText;

public class ExchangeCaptureByMyselfActivity extends BaseActivity implements ExchangeListener{
	private ExchangeCart codeManager;
	private ExchangeRequestManager exchangeService;

	@BindView(R.id.change_editText)
	ClearEditText codeEditText;
	@BindView(R.id.enter_button)
	Button enterBtn;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setTopLabel("手动输入");
		setLeftButtonVisibility(View.VISIBLE);
		setContentView(R.layout.exchangecapturebyself_activity);

		ButterKnife.bind(this);

		setupCodeEditText();
		
		codeManager = ExchangeCart.getInstance();
		
		exchangeService = ExchangeRequestManager.getInstance();
        exchangeService.addListener(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exchangeService != null) {
    		exchangeService.removeListener(this);
		}
		
	}

	/**
	 * The field is limited to 18 characters with spacing turned on. enter strips every space from
	 * the text, so any spacing the field adds is not sent.
	 */
	private void setupCodeEditText() {
		codeEditText.setMaxLen(18);
		codeEditText.setmNeedSpace(true);
		codeEditText.setClearListener(codeEditText);
	}

	@OnClick({ R.id.enter_button })
	void enter(View v) {
		// For example, "1234 5678" becomes "12345678" before the checks run.
		String code = codeEditText.getText().toString().replaceAll(" ", "");
		if(TextUtils.isEmpty(code)){
			this.makeText("请输入产品防伪码");
			return;
			}
			if(codeManager.containsCode(code)){
				this.makeText("防伪码已存在，请重新扫描。");
				return;
			}
        if (!ConnectionUtil.isNetworkAvailable(this)) {
        	this.makeText(getString(R.string.checkNetwork));
            return;
        }

		// Both modes send an identical FUNCTION_QUERY request, with the function id set before the
		// request is executed; any other code type sends nothing.
		if (CodeType.ADD == codeManager.getCodeType()) {
			ExgProductReq countReq = new ExgProductReq();
			countReq.setSecurityNum(code);
			countReq.setFuntionId(ExchangeRequestManager.FUNCTION_QUERY);
			exchangeService.executeRequest(this, countReq);
		}else if (CodeType.CHANGE == codeManager.getCodeType()){
			ExgProductReq changReq = new ExgProductReq();
			changReq.setSecurityNum(code);
			changReq.setFuntionId(ExchangeRequestManager.FUNCTION_QUERY);
			exchangeService.executeRequest(this, changReq);
		}


	}

	@Override
	public void onDataChanged() {
		codeEditText.setText("");
	}

}
