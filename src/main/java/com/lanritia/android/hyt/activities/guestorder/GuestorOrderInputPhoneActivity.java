/*
 * Collects a customer's mobile number during valet ordering and checks with the server whether
 * that number belongs to a member. A click on the confirm button validates the number and sends
 * the membership query through HttpReqTask. handleResponse then routes the user. A member's
 * customer id is stored in the shared ShoppingCardDataControler before the settlement screen
 * opens. A non-member goes to the add-customer screen with the typed number. The stored customer
 * id is blanked on resume and on destroy, so an id from an earlier lookup never carries over.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.card.sendcardbyweixin.AddNewCustomerActivity;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.GuestorOrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.QueryIsMemberReq;
import com.lanritia.android.hyt.domain.guestororder.QueryIsMemberRes;
import com.lanritia.stat.utils.StatisticsUtil;

/*******************************************************************************
 * <br>
 * Description : 代客下单-输入手机号<br>
 */
public class GuestorOrderInputPhoneActivity extends BaseActivity implements View.OnClickListener, HttpReqTaskLister {

	private EditText phoneNumberEt;// 用户手机号
	private Button yesBtn;// 确定按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guestor_order_input_phone_activity);
		setTopLabel("会员资料");
		setLeftButtonVisibility(View.VISIBLE);

		phoneNumberEt = (EditText) findViewById(R.id.phoneNumberEt);
		yesBtn = (Button) findViewById(R.id.yesBtn);
		yesBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Coming back to this screen, for example from settlement, drops the previously chosen
		// customer, so it has to be looked up again.
		super.onResume();
		ShoppingCardDataControler.getInstance().getCustomerInfoBean().setCustomerId("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShoppingCardDataControler.getInstance().getCustomerInfoBean().setCustomerId("");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.yesBtn:
			// The number must be exactly 11 characters and start with "1". For example,
			// "1381234567" fails the length test and "23812345678" fails the prefix test, and both
			// show the same hint.
			if (phoneNumberEt.getText().toString() == null
					|| phoneNumberEt.getText().toString().length() != 11) {
				makeText("请输入正确的11位数手机号码");
			} else if (!phoneNumberEt.getText().toString().startsWith("1")) {
				makeText("请输入正确的11位数手机号码");
			} else {
				hideSoftKeyboard(v);
				HttpReqTask task = new HttpReqTask(this, this);
				QueryIsMemberReq req = new QueryIsMemberReq();
				req.setMobile(phoneNumberEt.getText().toString());
				task.displayProgressDialog(R.string.doing_req_message, false);
				task.execute(req);
			}
			break;
		}
	}

	/**
	 * Only the membership query goes through this listener, so the request is cast without
	 * checking its function id.
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = GuestorOrderProvider.getInstance(this).queryIsMemberReq((QueryIsMemberReq) request);
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// A null response is ignored silently.
		if (response != null) {
			if (!"100".equals(response.getCode())) {
				makeText(response.getDesc());
			} else {
				QueryIsMemberRes res = (QueryIsMemberRes) response;
				// Membership is decided by an exact string match on "true". Any other value takes
				// the non-member path.
				if (res.getIsMember().equals("true")) {// 是会员
					StatisticsUtil.addPV(this, "030502");
					ShoppingCardDataControler.getInstance().getCustomerInfoBean().setCustomerId(res.getCustomerId());
					Intent it = new Intent(this, SettlementActivity.class);
					startActivity(it);
				} else {// 不是会员
					StatisticsUtil.addPV(this, "030501");
					// Hands the typed number to the add-customer screen, so the user does not have
					// to enter it again.
					AddNewCustomerActivity.activeView(this, 1, phoneNumberEt.getText().toString(), null);
				}

			}
		}
	}

}
