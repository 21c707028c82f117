package com.lanritia.android.hyt.activities.o2oorder;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ToggleButton;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;

/**
 * 订单结算查询: hosts the settlement detail and payment record fragments in one container and
 * switches between them with two toggle buttons.
 */
public class OrderSettlementQueryActivity extends BaseFragmentActivity {

	private ToggleButton settlementDetailToggleButton;
	private ToggleButton paymentRecordsToggleButton;

	private SettlementDetailFragment settlementDetailFragment;
	private PaymentRecordsFrament paymentRecordsFrament;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("订单结算查询");
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setContentView(R.layout.order_settlement_query_activity);
		settlementDetailToggleButton = (ToggleButton) findViewById(R.id.settlement_detail_toggleButton);
		paymentRecordsToggleButton = (ToggleButton) findViewById(R.id.payment_records_toggleButton);
		settlementDetailToggleButton.setOnClickListener(this);
		paymentRecordsToggleButton.setOnClickListener(this);
		settlementDetailToggleButton.performClick();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (settlementDetailFragment != null) {
			transaction.hide(settlementDetailFragment);
		}
		if (paymentRecordsFrament != null) {
			transaction.hide(paymentRecordsFrament);
		}
		switch (v.getId()) {
		case R.id.settlement_detail_toggleButton:
			settlementDetailToggleButton.setChecked(true);
			settlementDetailToggleButton.setClickable(false);
			paymentRecordsToggleButton.setChecked(false);
			paymentRecordsToggleButton.setClickable(true);
			if (settlementDetailFragment == null) {
				settlementDetailFragment = new SettlementDetailFragment();
				transaction.add(R.id.settlementQuery_Framelayout, settlementDetailFragment);
			} else {
				transaction.show(settlementDetailFragment);
			}
			transaction.commit();
			break;
		case R.id.payment_records_toggleButton:
			paymentRecordsToggleButton.setChecked(true);
			paymentRecordsToggleButton.setClickable(false);
			settlementDetailToggleButton.setChecked(false);
			settlementDetailToggleButton.setClickable(true);
			if (paymentRecordsFrament == null) {
				paymentRecordsFrament = new PaymentRecordsFrament();
				transaction.add(R.id.settlementQuery_Framelayout, paymentRecordsFrament);
			} else {
				transaction.show(paymentRecordsFrament);
			}
			transaction.commit();
			break;
		default:
			break;
		}
	}
}
