/*
 * Loads and lists the activity records of the member whose id arrives under "customerId". initView
 * sets up the list and adapter, then calls getDataFromServer, which starts an HttpReqTask with a
 * progress dialog. doRequest calls MemberDetailProvider.getMemberAction. handleResponse closes the
 * dialog, then appends the returned list or shows a toast with the description. onDestroy cancels
 * a task that is still running.
 */
package com.lanritia.android.hyt.activities.member;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.adapter.MemberActionAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MemberDetailProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.MemberActionReq;
import com.lanritia.android.hyt.domain.member.MemberActionRes;

/**
 * 会员动态
 */
public class MemberActionActivity extends BaseActivity implements HttpReqTaskLister {
	
	/**
	 * Kept so handleResponse can close its dialog and onDestroy can cancel it.
	 */
	private HttpReqTask mTask;
	private MemberActionAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_action_activity);
		
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTask != null && !mTask.isCancelled()) {
			mTask.cancel(true);
			mTask = null;
		}
	}
	
	private void initView(){
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel("会员动态");
		ListView mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new MemberActionAdapter(this);
		// The adapter is attached before the request starts, so handleResponse always has a list
		// to append to.
		mListView.setAdapter(mAdapter);
		getDataFromServer();
	}
	
	private void getDataFromServer(){
		mTask = new HttpReqTask(MemberActionActivity.this,MemberActionActivity.this);
		MemberActionReq baseReq = new MemberActionReq();
		// The id comes from the "customerId" extra, which LookMemberMoreDataActivity sets; it is
		// null if absent.
		baseReq.setCustomerId(getIntent().getStringExtra("customerId"));
		mTask.displayProgressDialog(R.string.doing_query,false);
	    mTask.execute(baseReq);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		MemberDetailProvider engine = MemberDetailProvider.getInstance(this);
		return engine.getMemberAction(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The dialog is closed before the null check, so it also goes away when no response
		// arrives.
		if(mTask != null){
			mTask.closeProgressDialog();
		}
		if (response != null) {
			if ("100".equals(response.getCode())) {
				MemberActionRes mRes = (MemberActionRes)response;
				// Returned records are appended to the adapter, and notifyDataSetChanged redraws
				// the list.
				mAdapter.addList(mRes.getCountList());
				mAdapter.notifyDataSetChanged();
			}else {
                Toast.makeText(this, response.getDesc(), Toast.LENGTH_SHORT).show();
            }
		}
		
	}
	
	private MemberActionRes initData(){
		return null;
	}

}
