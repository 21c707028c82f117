/*
 * Shows the result of handing out a card to a mobile number, chosen by the "code" intent extra,
 * and lets the user send it again to the same number. The resend button builds a DispatchCardReq
 * and runs it through HttpReqTask. That task calls doRequest, which goes to
 * CardProvider.dispatchCard, and then passes the result to handleResponse, which shows a toast.
 * The task is kept in a field so onDestroy can cancel it if it is still running.
 */
package com.lanritia.android.hyt.activities.card;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CardProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.home.DispatchCardReq;
import com.lanritia.android.hyt.util.TextUtil;

/**
 * 发卡结果页面
 */
public class GiveOutCardResultActivity extends BaseActivity implements
		HttpReqTaskLister {

	private HttpReqTask task;
	private TextView tvMsg1, tvMsg2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.give_out_card_result_activity);

		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel(getString(R.string.R_DPC_TOPLABEL));

		tvMsg1 = (TextView) findViewById(R.id.tv_msg1);
		tvMsg2 = (TextView) findViewById(R.id.tv_msg2);

		String code = getIntent().getStringExtra("code");
		final String mobile = getIntent().getStringExtra("mobile");

		if ("3100".equals(code)) {
			// The message is prefix + mobile + suffix, and the colour span runs from the prefix
			// length to msg.length minus the suffix length, so only the number turns orange.
			// Example: a 4-char prefix, an 11-digit number and a 3-char suffix give length 18 and
			// a span from 4 to 15. A null mobile is concatenated as the text "null".
			String msg = getString(R.string.R_DPC_TVMSG_NEW_SECCESS) + mobile
					+ getString(R.string.R_DPC_TVMSG_NEW_SECCESS2);
			tvMsg2.setText(TextUtil
					.setTextInTopoColor(
							msg,
							getString(R.string.R_DPC_TVMSG_NEW_SECCESS)
									.length(),
							msg.length()
									- getString(
											R.string.R_DPC_TVMSG_NEW_SECCESS2)
											.length(), getResources().getColor(
									R.color.text_orange)));
		}

		if ("3102".equals(code)) {
			tvMsg2.setText(getString(R.string.R_DPC_SEND_MAMA100));
		}

		// This code also hides the resend button, so a card already in this state cannot be sent
		// again from here.
		if ("3101".equals(code)) {
			tvMsg1.setText(getString(R.string.R_DPC_SEND_SEND_OVERRIDE));
			tvMsg1.setTextSize(13.33f);
			tvMsg2.setVisibility(View.GONE);
			findViewById(R.id.bt_resend).setVisibility(View.GONE);
		}

		findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.bt_resend).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DispatchCardReq req = new DispatchCardReq();
				req.setMobileNO(mobile);
				// Each tap makes a new task and overwrites the field, so onDestroy can cancel only
				// the most recent one.
				task = new HttpReqTask(GiveOutCardResultActivity.this, GiveOutCardResultActivity.this);
				task.displayProgressDialog(R.string.doing_req_message, false);
				task.execute(req);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		return CardProvider.getInstance(getApplicationContext()).dispatchCard(
				(DispatchCardReq) request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Any of the three codes this screen is opened with counts as success. Any other code
		// shows the server's description, and a null response shows nothing after the dialog
		// closes.
		task.closeProgressDialog();
		if (response != null) {
			if ("3100".equals(response.getCode())
					|| "3101".equals(response.getCode())
					|| "3102".equals(response.getCode())) {
				makeText(getString(R.string.R_DPC_SEND_SUCCESS));
			} else {
				makeText(response.getDesc());
			}
		}
	}
}
