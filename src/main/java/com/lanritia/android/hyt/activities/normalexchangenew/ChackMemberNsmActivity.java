/*
 * Verifies a customer by SMS code before submitting the exchange. On open it shows the customer's
 * phone number and immediately asks the server to send a code, using an HttpReqTask with function
 * id 1. The resend link repeats that same request. The entered code goes into a function-id-2
 * submit request posted through the shared server control, which this screen observes until
 * onDestroy. doRequest performs the id-1 network call and handleResponse reports its outcome.
 */
package com.lanritia.android.hyt.activities.normalexchangenew;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangePostServerControl;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.interfaces.UiUpdataListener;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ExchangeProductProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.normalexchangenew.SendVaildIdentityReq;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeReq;

/**
 * <p>
 * 短信验证码方式验证顾客身份
 * </p>
 */
public class ChackMemberNsmActivity extends BaseActivity implements HttpReqTaskLister,UiUpdataListener {
	private final int SEND_NSM_TO_MEMBER_TASK_CODE = 1;
	/**
	 * Holds the most recent SMS request task; each send replaces it with a new one.
	 */
	private HttpReqTask task;
	
	private TextView memberNsmPhomeNumTextView,senNsmTextView;
	private EditText codeEditText;
	private Button enterBtn;
	private ExchangeCaptureControl captureControl;
	private ExchangePostServerControl serverControl; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.chack_member_nsm_activity_layout);
		super.setTopLabel("确认顾客身份");
		super.setLeftButtonVisibility(View.VISIBLE);
		
		// Views are bound first because the phone-number text built below is written into
		// memberNsmPhomeNumTextView.
		initView();
		captureControl = ExchangeCaptureControl.getInstance();
		serverControl = ExchangePostServerControl.getInstance();
		serverControl.addObserved(this);
		// Grey prefix, the phone number in orange, then a line break before the grey prompt asking
		// for the 4-digit code.
		StringBuffer phomeMsg = new StringBuffer();
		phomeMsg.append("<font color='#999999'>验证码已发送到</font>");
		phomeMsg.append("<font color='#ff6700'>" + captureControl.getMenberPhoneNum() + "</font>");
		phomeMsg.append("<font color='#999999'>号码，<br>请输入4位数的验证码：</font>");
		memberNsmPhomeNumTextView.setText(Html.fromHtml(phomeMsg.toString()));
		
		// The first code is sent automatically on open; the resend link's tag is still false, so a
		// successful reply here shows no toast.
		sendNsmToMenberPhone();
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		serverControl.deleteObserved(this);
	}
	
	private void sendNsmToMenberPhone(){
		SendVaildIdentityReq request = new SendVaildIdentityReq();
		request.setCustomerId(captureControl.getCustomerId());
		request.setFuntionId(1);

		// Passing this activity as the listener routes the network call to doRequest and the
		// result to handleResponse below.
		task = new HttpReqTask(this, this);
		task.displayProgressDialog(
				R.string.doing_getdata_message, false);
		task.execute(request);
	}
	
	private void initView(){
		memberNsmPhomeNumTextView = (TextView) findViewById(R.id.memberNsmPhomeNum_textView1);
		senNsmTextView = (TextView) findViewById(R.id.senNsmTextView);
		senNsmTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		codeEditText = (EditText) findViewById(R.id.ecode_ditText1);
		enterBtn = (Button) findViewById(R.id.enterBtn_button1);
		// The tag records whether the resend link has been used; it starts false, is set true
		// after the first tap and is never reset.
		senNsmTextView.setTag(false);
		senNsmTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendNsmToMenberPhone();
				senNsmTextView.setTag(true);
			}
		});
		
		enterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty field only shows a toast; any non-empty text is submitted unchanged as
				// the verification code.
				if(TextUtils.isEmpty(codeEditText.getText().toString())){
					makeText("验证码不能为空，请重新输入");
				}else {
					SubmitExchangeReq request = new SubmitExchangeReq();
					request.setFuntionId(2);
					request.setCustomerId(captureControl.getCustomerId());
					request.setVcode(codeEditText.getText().toString());
					request.setSecurityNumArrStr(captureControl.getGoodExchangeCodeString());
					serverControl.postToServer(ChackMemberNsmActivity.this, request);
				}
			}
		});
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// Only function id 1 is handled; any other id returns null.
		switch (request.getFuntionId()) {
		case 1:
			res = ExchangeProductProvider.getInstance(this).sendVaildIdentity(request);
			break;
		default:
			break;
		}
		return res;
	}
	
	@Override
	public void handleResponse(BaseRes response) {
		switch (response.getFuntionId()) {
		case 1:
			// A code other than "100" always shows the server's description. A "100" reply shows
			// it only after the resend link was tapped, so the automatic first send stays silent.
			if(!"100".equals(response.getCode())){
				makeText(response.getDesc());
			}else {
				if((Boolean) senNsmTextView.getTag()){
					makeText(response.getDesc());
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void refreshUI() {
	}
}
