/*
 * Shows the result of handing out a card through WeChat, picking its message from the "code" extra
 * of the launching intent. Codes "3100" and "3102" put the same text in the second label. "3101"
 * rewrites the first label, shrinks it and hides the second label. Any other code, or a missing
 * extra, leaves the layout's own text, and the confirm button just closes the screen.
 */
package com.lanritia.android.hyt.activities.card;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;

/**
 * 通过微信发送的结果页面
 */
public class GiveOutCardByWeixinResultActivity extends BaseActivity {

	private TextView tvMsg1,tvMsg2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.give_out_card_by_weixin_result_activity);
		
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel(getString(R.string.R_DPC_TOPLABEL));
		
		tvMsg1=(TextView)findViewById(R.id.tv_msg1);
		tvMsg2=(TextView)findViewById(R.id.tv_msg2);
		
		String code=getIntent().getStringExtra("code");
		String mobileNo=getIntent().getStringExtra("mobile");
		
		
		if("3100".equals(code)){
			tvMsg2.setText(getResources().getString(R.string.weixinfakachenggongtishi));
		}
		
		if("3102".equals(code)){
			tvMsg2.setText(getResources().getString(R.string.weixinfakachenggongtishi));
		}
		
		// "3101" is the only case that changes the first label, so its smaller size applies to
		// that text alone.
		if("3101".equals(code)){
			tvMsg1.setText(getResources().getString(R.string.weixinfakatishiyilinqu));
			tvMsg1.setTextSize(13.33f);
			tvMsg2.setVisibility(View.GONE);
		}
		
		findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
