/*
 * Failure screen that shows the message passed under MSG_EXTRA. The back layout sets the shared
 * ExchangeManager's reset flag and returns to CaptureGoodsActivity with CLEAR_TOP. The top-left
 * button and system back simply close this screen.
 */
package com.lanritia.android.hyt.exchange.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.exchange.ExchangeManager;
import com.lanritia.android.hyt.util.DebugLogger;

public class ExchangefalureActivity extends BaseActivity {

	public static final String MSG_EXTRA = "MSG";

	private ExchangeManager exchangeManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setTopLabel("兑换结果");
		super.setContentView(R.layout.normal_exchange_failure_result);
		setLeftButtonVisibility(View.VISIBLE);
		DebugLogger.log("kdhsmsb");
		exchangeManager = ExchangeManager.getInstance();

		((TextView) findViewById(R.id.tv_reg_point_result))
				.setText(getIntent().getStringExtra(MSG_EXTRA));

		((LinearLayout) findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The reset flag is set on the shared manager before the goods list is
						// brought back.
						exchangeManager.setNeedReset(true);
						Intent intent = new Intent(
								ExchangefalureActivity.this,
								CaptureGoodsActivity.class);
						// CLEAR_TOP removes the activities above an existing CaptureGoodsActivity,
						// this one included.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});

	}

	@Override
	public void doClickLeftBtn() {
		// The top-left button behaves the same as system back.
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
