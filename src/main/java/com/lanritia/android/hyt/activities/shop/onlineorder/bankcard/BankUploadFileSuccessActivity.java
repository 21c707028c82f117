package com.lanritia.android.hyt.activities.shop.onlineorder.bankcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;

/**
 * Result of submitting a bank card: the card went to audit. Back (or the button) returns to the bank card screen,
 * which reloads the card.
 */
public class BankUploadFileSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_upload_result_activity);
		setTopLabel(R.string.bank_upload_title);
		setLeftButtonVisibility(View.VISIBLE);
		MyBankCardMainFragment.IS_FROM_UPLOAD = true;
		String desc = getIntent().getStringExtra("desc");
		TextView msg = (TextView) findViewById(R.id.bank_upload_result_msg);
		msg.setText(getString(R.string.bank_upload_success));
		findViewById(R.id.bank_upload_result_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bank_upload_result_btn) {
			finish();
		}
	}

	@Override
	public void doClickLeftBtn() {
		finish();
	}
}
