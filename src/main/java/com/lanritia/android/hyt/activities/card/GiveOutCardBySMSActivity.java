/*
 * Collects a mobile number and dispatches a card to it by SMS. The send button validates the
 * number, checks connectivity and submits a DispatchCardReq through an HttpReqTask, which calls
 * doRequest for the provider call and handleResponse with the result. The response code decides
 * between opening the SMS result screen, showing the OVERRIDE alert and showing the server's
 * description.
 */
package com.lanritia.android.hyt.activities.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CardProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.home.DispatchCardReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.verification.MobValidateUtils;

public class GiveOutCardBySMSActivity extends BaseActivity implements HttpReqTaskLister{
	
	private EditText userphonenum;
	private Button sendcard;
	/**
	 * Dialog id shared by showDialog in handleResponse and by onCreateDialog.
	 */
	private int OVERRIDE = 1;
	/**
	 * Kept so handleResponse can close the progress dialog that the same task opened.
	 */
	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_out_card_by_sms_activity);
		initView();
	}
	
	private void initView(){
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel(R.string.send_card_by_sms);
		userphonenum = (EditText) findViewById(R.id.userphonenum);
		sendcard = (Button) findViewById(R.id.sendcard);
		sendcard.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sendcard:{
			String mobile = userphonenum.getText().toString();
			// A blank number, then a badly formed one, then a missing connection each show a
			// prompt and stop. Only a valid number with a connection reaches the request.
			if(StringUtils.isBlank(mobile)){
				makeText(getResources().getString(R.string.DPC_MOBILE_NOPHONENUB));
			}else{
				if(!MobValidateUtils.checkMobile(mobile)){
					makeText(getResources().getString(R.string.DPC_MOBILE_WONGPHONENUB));
				}else{
					hideSoftKeyboard(v);
					if(ConnectionUtil.haveConnection(getApplicationContext())){
						// Only the mobile is set; the other request fields keep whatever defaults
						// DispatchCardReq has.
						DispatchCardReq req = new DispatchCardReq();
						req.setMobileNO(mobile);
						task = new HttpReqTask(this, this);
						task.displayProgressDialog(R.string.doing_req_message,false);
						task.execute(req);
					}else{
						makeText(getResources().getString(R.string.check_network));
					}
				}
					
			}
		}
				
			break;
		default:
			break;
		}
	}
	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
	}
	
	/**
	 * Creates the OVERRIDE alert, whose single button just dismisses it. Any other id is left to
	 * the base activity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == OVERRIDE) {
			AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
			dialog1.setIcon(android.R.drawable.ic_dialog_alert);
			dialog1.setTitle(getString(R.string.HOME_DIALOG_TITLE));
			dialog1.setMessage(getString(R.string.R_OVERRIDE));
			dialog1.setNegativeButton(getString(R.string.rogger), null);
			dialog = dialog1.create();
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		return CardProvider.getInstance(getApplicationContext())
				.dispatchCard((DispatchCardReq) request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		task.closeProgressDialog();
		if(response!=null){
			// Codes 3100 and 3102 open GiveOutCardResultActivity with the code and the mobile
			// re-read from the field, then finish this screen. Code 3101 shows the alert, and any
			// other code shows the description.
			if(("3100".equals(response.getCode()))||"3102".equals(response.getCode())){
				Intent intent=new Intent(this,GiveOutCardResultActivity.class);
				intent.putExtra("code", response.getCode());
				intent.putExtra("mobile", userphonenum.getText().toString());
				startActivity(intent);
				finish();
			}else if("3101".equals(response.getCode())){
				showDialog(OVERRIDE);
			}else{
				makeText(response.getDesc());
			}
		}
	}

}
