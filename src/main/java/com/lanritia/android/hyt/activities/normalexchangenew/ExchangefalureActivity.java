/*
 * Shows the server's failure message from the MSG extra with the top-left back button hidden. Its
 * only button sets the exchange-now flag on the shared capture control and returns to the
 * scanned-products list.
 */
package com.lanritia.android.hyt.activities.normalexchangenew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;

/**
 * 兑换失败
 */
public class ExchangefalureActivity extends BaseActivity {
	/**
	 * Extra key for the failure text shown on this screen.
	 */
	public static final String MSG="MSG";
	private ExchangeCaptureControl control;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("兑换失败");
		super.setContentView(R.layout.normal_exchange_failure_result);
		// Hiding the back button leaves the button below as the offered way out.
		super.setLeftButtonVisibility(View.GONE);
		control=ExchangeCaptureControl.getInstance();
		TextView msg=(TextView)findViewById(R.id.tv_reg_point_result);
		msg.setText(getIntent().getStringExtra(MSG));
		View btn=findViewById(R.id.back);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The flag is set before the list screen is started so that screen can read it.
				// With CLEAR_TOP, screens above an existing list screen, including this one, are
				// finished.
				control.setExchangeNow(true);
				Intent intent=new Intent(ExchangefalureActivity.this,CaptureGoodsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

}
