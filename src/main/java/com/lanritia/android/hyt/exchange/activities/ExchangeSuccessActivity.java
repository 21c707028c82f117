/*
 * Shows the result of a finished exchange: the points used, passed as a string extra, and a
 * message that names the member by the cart's good code. The customer id extra drives every way
 * out. The top-right text, the left button and the back key all open the member detail screen for
 * that id. The left button and the back key also finish this screen.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.util.AnalyticsUtil;

public class ExchangeSuccessActivity extends BaseActivity {

	
	/**
	 * Keys written by ExchangedGoodsActivity after a successful exchange; both values arrive as
	 * strings.
	 */
	public static String USE_POINT_EXTRA = "usepointunm";
	public static String CUSTOMER_ID_EXTRA = "CustomerId";
	
	private TextView usePointView;



	private TextView msgView;
	
	private String customerId;
	private ExchangeCart codeManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.exchange_success_activity);
		super.setTopLabel("兑换结果");
		super.setTopLeftImageViewVisibility(View.VISIBLE);
		AnalyticsUtil.trackEvent("kdhsmcg");
		codeManager=ExchangeCart.getInstance();
		// The views must be bound before the setText calls below, or those calls would hit null
		// fields.
		bindViews();

		usePointView.setText(this.getIntent().getStringExtra(USE_POINT_EXTRA));
		customerId = this.getIntent().getStringExtra(CUSTOMER_ID_EXTRA);
		
		StringBuffer buff = new StringBuffer();
		buff.append("会员（" + codeManager.getGoodCode() +"）每天有");
		buff.append("3次免费转盘机会，立即关注示例商城即可抽奖");
		msgView.setText(buff.toString());
		findViewById(R.id.common_capture_rigth_textView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NewMemberDetailActivity.start(ExchangeSuccessActivity.this, "", customerId);
			}
		});
		
	}


	private void bindViews() {
		usePointView = (TextView)findViewById(R.id.usePoint);
		msgView = (TextView)findViewById(R.id.msgText);
	}


    @Override
    public void doClickLeftBtn() {
        returnToMemberDetail();
    }
    
    /**
     * Back is overridden so it returns to member detail instead of the previous screen.
     */
    @Override
    public void onBackPressed() {
    	returnToMemberDetail();
    }


	private void returnToMemberDetail() {
		NewMemberDetailActivity.start(this, "", customerId);
		finish();
	}

}
