/*
 * Lists the accounts that can receive chatting messages and sets the chosen one as the main
 * account. One listener pair serves two requests, told apart by function id. REQUEST_ALL_ACCOUNT
 * loads the list into ClerkInfoAdapter, and SUBMIT_CURRENT_ACCOUNT, sent from onSelected, posts
 * the chosen account id. On a successful submit, the response goes into the starting intent as
 * "currentAccount" with RESULT_OK, which is what SettingMessageReceiverActivity reads.
 */
package com.lanritia.android.hyt.activities.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.message.adapter.ClerkInfoAdapter;
import com.lanritia.android.hyt.activities.message.adapter.OnSelectedListener;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ClerkAccountProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shop.AvaliableChattingAccountBean;
import com.lanritia.android.hyt.domain.shop.GetTerminalAccountListRes;
import com.lanritia.android.hyt.domain.shop.SetTerminalChattingMainAccountReq;
import com.lanritia.android.hyt.util.ConnectionUtil;

/**
 * 切换账号界面
 *
 */
public class SwitchAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener,OnSelectedListener,HttpReqTaskLister{
	
	private ListView mClerkLv = null;
	private ClerkInfoAdapter mAdapter = null;
	private GetTerminalAccountListRes mAccountListRes = null;
	private AvaliableChattingAccountBean mCurrentAccountBean = null;
	/**
	 * Response of the submit request; its account list is what goes back to the caller.
	 */
	private GetTerminalAccountListRes mMianAccounts = null;
	/**
	 * Function ids: doRequest switches on the request's id and handleResponse on the response's
	 * id.
	 */
	private static final int REQUEST_ALL_ACCOUNT = 1;
	private static final int SUBMIT_CURRENT_ACCOUNT= 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switch_account_activity);
		initView();
		getAllAccount();
	}
	
	private void getAllAccount(){
		if(ConnectionUtil.haveConnection(getApplicationContext())){
			BaseReq req = new BaseReq();
			req.setFuntionId(REQUEST_ALL_ACCOUNT);
			// Only this list request is stored in mTask. The submit task is a local, so onDestroy
			// can cancel just this one.
			mTask = new HttpReqTask(this, this);
			mTask.execute(req);
		}else {
			makeText(getResources().getString(R.string.check_network));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mTask !=null && !mTask.isCancelled()){
			mTask.cancel(true);
			mTask = null;
		}
	}
	
	private void initView(){
		setTopLabel(R.string.add_clerk);
		setLeftButtonVisibility(View.VISIBLE);
		mClerkLv = (ListView) findViewById(R.id.accountLv);
		mClerkLv.setOnItemClickListener(this);
		// The adapter gets this activity as both its context and its OnSelectedListener.
		mAdapter = new ClerkInfoAdapter(this, this);
		Log.e("tag", "adapter has " + mAdapter.getCount());
		mClerkLv.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Hands the tapped row to the adapter; the submit itself starts from onSelected.
		mAdapter.setDefaultMsgReceiver(position);
	}
	/**
	 * The extra "currentActivity" is not read in this class. The screen is started for a result
	 * with request code 0, the one SettingMessageReceiverActivity reads, so the chosen account
	 * goes back to the caller.
	 */
	public static void activeView(Activity context,int currentAccount){
		Intent intent = new Intent(context,SwitchAccountActivity.class);
		intent.putExtra("currentActivity", currentAccount);
		context.startActivityForResult(intent, 0);
	} 
	
	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
	}
	private HttpReqTask mTask;
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// Any other id returns null, which handleResponse ignores.
		switch(request.getFuntionId()){
		case REQUEST_ALL_ACCOUNT:
			res = ClerkAccountProvider.getInstance(this).getAllTerminalAccount(request);
			break;
		case SUBMIT_CURRENT_ACCOUNT:
			res = ClerkAccountProvider.getInstance(this).setTerminalChattingMainAccount((SetTerminalChattingMainAccountReq)request);
			break;
		default:
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (response != null) {
			if ("100".equals(response.getCode())) {
				switch(response.getFuntionId()){
				case REQUEST_ALL_ACCOUNT:
					mAccountListRes = (GetTerminalAccountListRes)response;
					mAdapter.setClerks(mAccountListRes);
					break;
				case SUBMIT_CURRENT_ACCOUNT:
					mMianAccounts = (GetTerminalAccountListRes)response;
					// A result is set only when the returned list has at least one account;
					// otherwise none is set here.
					if(mMianAccounts.getAvaliableChattingAccountList() != null && !mMianAccounts.getAvaliableChattingAccountList().isEmpty()){
						Intent intent = getIntent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("currentAccount", mMianAccounts);  
						// Reuses the starting intent, so its extras, including "currentActivity",
						// go back with the result.
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);  
					}
					break;
				default:
					break;
				}
			}else {
				makeText(response.getDesc());
			}
		}
		
	}

	@Override
	public void onSelected(AvaliableChattingAccountBean clerk) {
		mCurrentAccountBean = clerk;
		//提交主账户
		setTerminalChattingMainAccount();
	}
	
	private void  setTerminalChattingMainAccount(){
		if(ConnectionUtil.haveConnection(getApplicationContext())){
			HttpReqTask subTask = new HttpReqTask(this, this);
			subTask.displayProgressDialog(R.string.upload_main_chatting_account, false);
			SetTerminalChattingMainAccountReq req = new SetTerminalChattingMainAccountReq();
			// Relies on onSelected having set mCurrentAccountBean first.
			req.setNewChattingAccountIdArrStr(mCurrentAccountBean.getAccountId());
			req.setFuntionId(SUBMIT_CURRENT_ACCOUNT);
			subTask.execute(req);
		}else {
			makeText(getResources().getString(R.string.check_network));
		}
	}

}
