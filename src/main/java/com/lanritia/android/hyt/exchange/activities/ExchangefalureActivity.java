/*
 * Shows the exchange failure screen: a title, a visible left button and the text passed in through
 * the MSG extra. Tapping the back layout marks the shared ExchangeCart as confirmed and opens
 * CaptureGoodsActivity with clear-top. Either back path, the left button or the system back,
 * simply finishes this screen and leaves the cart alone.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.util.AnalyticsUtil;

public class ExchangefalureActivity extends BaseActivity {

	private ExchangeCart exchangeCache;

	/**
	 * Intent extra key under which callers put the failure text shown in the result view.
	 */
	public static final String EXTRA_MSG = "MSG";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("兑换结果");
		super.setContentView(R.layout.normal_exchange_failure_result);
		( this).setLeftButtonVisibility(View.VISIBLE);

		// Records this analytics event each time the screen is created, including re-creation.
		AnalyticsUtil.trackEvent("kdhsmsb");

		exchangeCache = ExchangeCart.getInstance();

		TextView warnTv = (TextView) findViewById(R.id.tv_reg_point_result);

		Intent curIntent = getIntent();

		String msg = curIntent.getStringExtra(EXTRA_MSG);

		warnTv.setText(msg);

		LinearLayout backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cart is flagged before navigating, so CaptureGoodsActivity sees the
				// confirmed state when it comes up.
				exchangeCache.setConfirmed(true);
				Intent exchangedIntent = new Intent(ExchangefalureActivity.this, CaptureGoodsActivity.class);
				// If CaptureGoodsActivity is already in the task, the activities above it are
				// finished, this one included.
				exchangedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(exchangedIntent);
			}
		});

	}

	@Override
	public void doClickLeftBtn() {
		// The title bar's left button acts exactly like the system back key.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
