/*
 * Confirms a customer's identity with a code typed by the user, then submits the exchange. The
 * submit request carries function id 2, the customer id and the scanned goods' code string from
 * the shared capture control. It is sent through the shared server control, which this screen
 * observes from onCreate until onDestroy. refreshUI is empty, so those notifications redraw
 * nothing here.
 */
package com.lanritia.android.hyt.activities.normalexchangenew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangePostServerControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.interfaces.UiUpdataListener;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeReq;

/**
 * <p>
 * 兑换码方式验证顾客身份
 * </p>
 */
public class ChackMemberMama100Activity extends BaseActivity implements UiUpdataListener{
	private EditText codeEditText;
	private Button enterBtn;
	private ExchangeCaptureControl captureControl;
	private ExchangePostServerControl serverControl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.chack_member_mama100_activity_layout);
		super.setTopLabel("确认顾客身份");
		super.setLeftButtonVisibility(View.VISIBLE);
		
		// initView runs before the controls are fetched; this works only because the click handler
		// reads captureControl and serverControl later, at click time.
		initView();
		
		captureControl = ExchangeCaptureControl.getInstance();
		serverControl = ExchangePostServerControl.getInstance();
		serverControl.addObserved(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		serverControl.deleteObserved(this);
	}
	
	private void initView(){
		codeEditText = (EditText) findViewById(R.id.codeEditText);
		enterBtn = (Button) findViewById(R.id.enterBtn);
		enterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty field only shows a toast; any non-empty text, whitespace included, is
				// sent unchanged.
				if(TextUtils.isEmpty(codeEditText.getText().toString())){
					makeText("兑换码不能为空，请重新输入");
				}else{
					SubmitExchangeReq request = new SubmitExchangeReq();
					request.setFuntionId(2);
					request.setCustomerId(captureControl.getCustomerId());
					request.setExchangeCode(codeEditText.getText().toString());
					// The goods' codes are read from the shared capture control at click time, not
					// when the screen opens.
					request.setSecurityNumArrStr(captureControl.getGoodExchangeCodeString());
					serverControl.postToServer(ChackMemberMama100Activity.this, request);
				}
			}
		});
	}

	@Override
	public void refreshUI() {
	}
}
