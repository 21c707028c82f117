/*
 * Lets the user type a code by hand instead of scanning it. Entering a code runs the same empty,
 * duplicate and network checks as the scanner, reports failures as toasts, and posts through the
 * shared post control. refreshUI then clears the field for the next code. This screen registers
 * only with the post control and unregisters on destroy, leaving the session data to the scanning
 * screen.
 */
package com.lanritia.android.hyt.activities.normalexchangenew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.exchange.beans.CodeType;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangePostServerControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.interfaces.UiUpdataListener;
import com.lanritia.android.hyt.domain.normalexchangenew.ExgProductReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.ClearEditText;

/**
 * 手动输码
 */
public class ExchangeCaptureByMyselfActivity extends BaseActivity implements
		UiUpdataListener {

	/**
	 * Read only for duplicate checks and the code type; this screen does not register with it.
	 */
	private ExchangeCaptureControl captureControl;
	private ClearEditText codeEditText;
	private Button enterBtn;
	private ExchangePostServerControl postControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("手动输码");
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setContentView(R.layout.exchangecapturebyself_activity);
		initView();
		captureControl = ExchangeCaptureControl.getInstance();
		postControl = ExchangePostServerControl.getInstance();
		postControl.addObserved(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != postControl) {
			// Only this listener is removed; the scanning screen is still registered and does the
			// full cleanup.
			postControl.deleteObserved(this);
		}
	}

	private void initView() {
		codeEditText = (ClearEditText) findViewById(R.id.change_editText);
		// Entries are limited to 18 characters.
		codeEditText.setMaxLen(18);
		enterBtn = (Button) findViewById(R.id.enter_button);
		enterBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.enter_button:
			String code = codeEditText.getTextString();
			// Checks run in this order: empty input, already-added code, then network; only a code
			// that passes all three is posted.
			if (TextUtils.isEmpty(code)) {
				makeText("请输入产品防伪码");
			} else {
				if (captureControl.isHasCode(code)) {
					makeText("防伪码已存在，请重新扫描。");
				} else if (!ConnectionUtil.haveConnection(this)) {
					makeText(getString(R.string.check_network));
				} else {
					// Unlike the scanner, the function id is set before posting. ADD and CHANGE
					// send the same request, and any other code type posts nothing.
					if (CodeType.ADD == captureControl.getCodeType()) {
						ExgProductReq exgProductReq_add = new ExgProductReq();
						exgProductReq_add.setSecurityNum(code);
						exgProductReq_add.setFuntionId(0);
						postControl.postToServer(this, exgProductReq_add);
					}else if(CodeType.CHANGE == captureControl.getCodeType()){
						ExgProductReq exgProductReq_change = new ExgProductReq();
						exgProductReq_change.setSecurityNum(code);
						exgProductReq_change.setFuntionId(0);
						postControl.postToServer(this, exgProductReq_change);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void refreshUI() {
		//服务器请求成功
		codeEditText.setText("");
	}

}
