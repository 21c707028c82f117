/*
 * Shows the shop account's points balance and this month's points in and out, and opens a details
 * screen from the search button. onCreate starts one HttpReqTask tagged with AccountInfoResCode
 * and passes this activity as its listener. doRequest fetches the data through
 * AccountDataProvider, and handleResponse closes the progress dialog and writes three HTML-styled
 * lines into the text views. The task field is shared by creation, the response callback and
 * onDestroy, which cancels it if it is still active.
 */
package com.lanritia.android.hyt.activities.shop.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.AccountDataProvider;
import com.lanritia.android.hyt.domain.account.AccountInfoRes;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.util.ConnectionUtil;

public class MyAccountActivity extends BaseActivity implements  HttpReqTaskLister {
	
	/**
	 * Declared final with a constant initializer, so it is a compile-time constant and can serve
	 * as a switch case label in doRequest and handleResponse. The same id tags the outgoing
	 * request and is read back from the response.
	 */
	private final int AccountInfoResCode = 0;
	private HttpReqTask task ;
	private TextView tvPointbalance;
	private TextView tvPointin;
	private TextView tvPointout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.my_account_activity);
		setTopLabel(R.string.my_account);
		setLeftButtonVisibility(View.VISIBLE);
		tvPointbalance = (TextView) findViewById(R.id.tv_pointbalance);
		tvPointin = (TextView) findViewById(R.id.tv_pointin);
		tvPointout = (TextView) findViewById(R.id.tv_pointout);
		
		
		findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Connectivity is checked at click time, so the details screen opens only while a
				// connection exists; otherwise the check_network string is shown through makeText.
				if (ConnectionUtil.haveConnection(getApplicationContext())) {
				
					startActivity(new Intent(MyAccountActivity.this, AccountDetailsActivity.class));
				} else {
					makeText(getResources().getString(R.string.check_network));
				}
				
			}
		});
		
		
		// Without a connection no task is created, so task stays null, no data is loaded and the
		// three text views keep their layout text.
		if (ConnectionUtil.haveConnection(getApplicationContext())) {
			BaseReq request = new BaseReq();
			task = new HttpReqTask(this, this);
			task.displayProgressDialog(R.string.doing_req_message, false);
			request.setFuntionId(AccountInfoResCode);
			task.execute(request);
		} else {
			makeText(getResources().getString(R.string.check_network));
		}
		
		
		
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		
		BaseRes respRes = null ;
		// Any id other than AccountInfoResCode leaves respRes null, which handleResponse ignores.
		switch (request.getFuntionId()) {
		case AccountInfoResCode:
				respRes  = AccountDataProvider.getInstance(getApplicationContext()).queryAccountBasicInfo(request);
			 break;
		 default:
		}
		return respRes;
	}
	
	
	@Override
	public void handleResponse(BaseRes response) {
		task.closeProgressDialog();
		if (response!=null) {
			// Only a response whose code is "100" fills the views. Any other code shows the
			// response's own description instead. A null response does nothing beyond closing the
			// dialog.
			if ("100".equals(response.getCode())) {
				switch (response.getFuntionId()) {
				case AccountInfoResCode:
					 AccountInfoRes respRes = (AccountInfoRes)response;
					 
					 // Each line mixes black label text with a coloured value. For example, a
					 // balance of 1200 renders the label, then 1200 in orange, then the unit text.
					 // The in-points value gets a "+" prefix and the out-points value a "-" prefix
					 // in green, so 30 points out shows as "-30".
					 String balance = "<font color=black>当前账户余额：</font><font color=#FE7522>"+respRes.getBlance()+"</font><font color=black>分</font>";
					 String inPoint =  "<font color=black>本月收入积分：</font><font color=#FE7522>+"+respRes.getInPoint()+"</font><font color=black>分</font>";
					 String outPoint =  "<font color=black>本月支出积分：</font><font color=#90C45C>-"+respRes.getOutPoint()+"</font><font color=black>分</font>";
					 tvPointbalance.setText(Html.fromHtml(balance));
					 tvPointin.setText(Html.fromHtml(inPoint));
					 tvPointout.setText(Html.fromHtml(outPoint));
					 
					 break;
				default:
				}
			} else {
				switch (response.getFuntionId()) {
				case AccountInfoResCode:
					makeText(response.getDesc());
					 break;
				default:
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		finish();
		
	}
	
	/**
	 * Routes the back key through doClickLeftBtn so it ends the screen the same way the top-left
	 * button does.
	 */
	@Override
	public void onBackPressed() {
		doClickLeftBtn();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// task is null when onCreate found no connection, hence the null check before cancelling.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}
	
	@Override
	protected String getStatPageCode() {
		return "1003";
	}
}
