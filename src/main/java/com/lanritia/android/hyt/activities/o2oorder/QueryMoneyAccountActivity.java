/*
 * Shows three buttons that lead to settlement screens. Each click is dropped if ClickUtil reports
 * a fast double click; otherwise it records a page-view action code through StatisticsUtil and
 * then opens its target. The targets are OrderSettlementQueryActivity,
 * QueryMyReturnMoneyHomeActivity, or a CommonHtmlActivity loading a URL built by CommonHtmlUrl.
 */
package com.lanritia.android.hyt.activities.o2oorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.util.ClickUtil;
import com.lanritia.stat.utils.StatisticsUtil;

public class QueryMoneyAccountActivity extends BaseActivity implements View.OnClickListener {
	
	private Button orderSettlementQueryBtn;
	
	private Button queryMoneyAccountBtn;
	
	private Button queryReturnMoneyMemberBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_money_account_activity);
		setTopLabel("结算查询");
		setLeftButtonVisibility(View.VISIBLE);
		
		orderSettlementQueryBtn =(Button)findViewById(R.id.orderSettlementQueryBtn);
		queryMoneyAccountBtn =(Button)findViewById(R.id.queryMoneyAccountBtn);
		queryReturnMoneyMemberBtn =(Button)findViewById(R.id.queryReturnMoneyMemberBtn);
		orderSettlementQueryBtn.setOnClickListener(this);
		queryMoneyAccountBtn.setOnClickListener(this);
		queryReturnMoneyMemberBtn.setOnClickListener(this);
	}

	

	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, so this switch only adds handling for the three
		// buttons.
		super.onClick(v);
		switch(v.getId()){
		case R.id.orderSettlementQueryBtn:
			// The double-click guard keeps a quick second tap from recording a second page view or
			// opening the screen twice.
			if (!ClickUtil.isFastDoubleClick()) {
				addPv("120000");
				startActivity(new Intent(this, OrderSettlementQueryActivity.class)); // 订单结算查询
			}
			break;
		case R.id.queryMoneyAccountBtn:
			if (!ClickUtil.isFastDoubleClick()) {
				addPv("120001");
				startActivity(new Intent(this, QueryMyReturnMoneyHomeActivity.class)); //查询我的划款账户
			}
			break;
		case R.id.queryReturnMoneyMemberBtn:
			if (!ClickUtil.isFastDoubleClick()) {
				addPv("120002");
				//查询领取分成会员
				CommonHtmlActivity.activeView2(this,
						CommonHtmlUrl.getHtmlUrl3(CommonHtmlUrl.RETURN_MONEY_MEMBER_QUERY_ACTION, this), -1, false, false);
			}
			break;
		}
	}
	/**
	 * 记录标签使用pv
	 */
	private void addPv(String actionCode) {
		StatisticsUtil.addPV(this, actionCode);
	}
	
	@Override
	protected String getStatPageCode() {
		// Page code reported through BaseActivity; the action codes sent by addPv share this
		// prefix.
		return "1200";
	}
}
