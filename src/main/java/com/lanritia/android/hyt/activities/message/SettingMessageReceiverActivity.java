/*
 * Shows which chatting account receives messages for the logged-in shop and lets the user pick
 * another. onCreate requests the main account for the shop code, and handleResponse writes the
 * first entry into the label as "name (jobs)". changeAccount opens SwitchAccountActivity with
 * request code 0, and onActivityResult fills the label from the first entry of the returned
 * "currentAccount" list.
 */
package com.lanritia.android.hyt.activities.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ClerkAccountProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shop.GetTerminalAccountListRes;
import com.lanritia.android.hyt.domain.shop.GetTerminalChattingMainAccountReq;
import com.lanritia.android.hyt.domain.shop.GetTerminalChattingMainAccountRes;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;

public class SettingMessageReceiverActivity extends BaseActivity implements HttpReqTaskLister{
	private TextView mAccountNameTv = null;
	/**
	 * Kept so onDestroy can cancel a request that is still running.
	 */
	private HttpReqTask mTask = null;
	private GetTerminalChattingMainAccountRes mCurrentAccount = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_message_receiver_activity);
		initView();
		getTerminalChattingMainAccount();
	}
	
	public void getTerminalChattingMainAccount(){
		if(ConnectionUtil.haveConnection(getApplicationContext())){
			GetTerminalChattingMainAccountReq mGetTerminalChattingMainAccountReq = new GetTerminalChattingMainAccountReq();
			// The request is keyed by the shop code of the logged-in user.
			mGetTerminalChattingMainAccountReq.setTerminalCode(LoginInfoUtil.getIntance(this).getLoginShopCode());
			mTask = new HttpReqTask(this, this);
			mTask.execute(mGetTerminalChattingMainAccountReq);
		}else {
			makeText(getResources().getString(R.string.check_network));
		}
	}

	private void initView(){
		this.setTopLabel(R.string.tab_site);
		this.setLeftButtonVisibility(View.VISIBLE);
		mAccountNameTv = (TextView) findViewById(R.id.accountName);
	}

	/**
	 * Public with a single View parameter, the form a layout onClick attribute requires.
	 */
	public void changeAccount(View btn){
		Intent intent = new Intent(this, SwitchAccountActivity.class);
		startActivityForResult(intent, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with a result intent is handled, and resultCode is not checked. The
		// label stays unchanged when the returned list is null or empty.
		if(requestCode == 0 && data != null){
			GetTerminalAccountListRes _account =  (GetTerminalAccountListRes) data.getExtras().getSerializable("currentAccount"); 
	    	if(_account.getAvaliableChattingAccountList() != null && !_account.getAvaliableChattingAccountList().isEmpty()){
	    	String name = _account.getAvaliableChattingAccountList().get(0).getName();
	    	String jobs = _account.getAvaliableChattingAccountList().get(0).getJobs();
	    	mAccountNameTv.setText(name + " (" + jobs + ")");
	    	}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mTask != null && !mTask.isCancelled()){
			mTask.cancel(true);
		}
	}
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		return ClerkAccountProvider.getInstance(this).getTerminalChattingMainAccount(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Code "100" is success; otherwise the server description is shown. With an empty account
		// list, the label keeps its previous text.
		if("100".equals(response.getCode())){
			mCurrentAccount = (GetTerminalChattingMainAccountRes)response;
			StringBuilder builder = new StringBuilder();
			builder.delete(0, builder.length());
			if(mCurrentAccount.getChattingAccountInfo() != null && !mCurrentAccount.getChattingAccountInfo().isEmpty()){
				builder.append(mCurrentAccount.getChattingAccountInfo().get(0).getName()).append(" (")
						.append(mCurrentAccount.getChattingAccountInfo().get(0).getJobs()).append(")");
				mAccountNameTv.setText(builder.toString());
			}
		}else {
			makeText(response.getDesc());
		}
		
	}
}
