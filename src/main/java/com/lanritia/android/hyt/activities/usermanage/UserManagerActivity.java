/*
 * Lists the shop's users and opens add and edit screens. onCreate builds the adapter with the
 * logged-in user's phone number and starts the list load. getData sends the request through
 * HttpReqTask, doRequest calls UserProvider.getUserListV2_2, and handleResponse puts the rows into
 * the adapter. When a child screen returns RESULT_OK, onActivityResult reloads the list.
 */
package com.lanritia.android.hyt.activities.usermanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.usermanage.adapter.UserListAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.businesslayer.provider.UserProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.CommonListRes;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * 描述: 用户管理首页<br/>
 * 功能: 用户列表、增加用户、修改用户、停用用户<br/>
 */
public class UserManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, HttpReqTaskLister{
	
	/**
	 * Function id tying the list request to its branches in doRequest and handleResponse.
	 */
	private final int CustomAsyncTaskCode = 0;
	private ListView listView;// 用户列表
	private UserListAdapter adapter;// 适配器
	private HttpReqTask task;

	/**
	 * Request codes that decide how the list is refreshed when an add, modify or delete screen
	 * returns.
	 */
	private static final int REQUEST_ADD_CODE = 10000;
	private static final int REQUEST_MODIFY_CODE = 10001;
	private static final int REQUEST_DELETE_CODE = 10002;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_manager_activity);
		setTopLabel(R.string.user_manage);
		setLeftButtonVisibility(View.VISIBLE);
		setRightTextViewString(getString(R.string.user_add));
		listView = (ListView) findViewById(R.id.user_list);
		listView.setOnItemClickListener(this);
		String userPhoneNum = LoginInfoUtil.getIntance(this).getLoginUserPhoneNum();
		// The phone number is passed into the adapter for the login user.
		adapter = new UserListAdapter(this, userPhoneNum);
		listView.setAdapter(adapter);
		if(ConnectionUtil.haveConnection(getApplicationContext())){
			getData(true);
		}else{
			makeText(getResources().getString(R.string.check_network));
		}
	}
	
	@Override
	protected void doClickRightTextView() {
		// Right text button opens the add screen; a RESULT_OK from it triggers a reload without a
		// progress dialog.
		Intent intent = new Intent(this, UserAddOrDelActivity.class);
		startActivityForResult(intent, REQUEST_ADD_CODE);
		StatisticsUtil.addPV(UserManagerActivity.this, "100000");
	}
	
	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		finish();
	};
	
	@Override
	public void onBackPressed() {
		doClickLeftBtn();
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only the latest list request, since getData replaces task each time.
		if(task != null && !task.isCancelled()){
			task.cancel(true);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if(ConnectionUtil.haveConnection(getApplicationContext())){
			CommonTableItem commonTableItem = (CommonTableItem)adapterView.getItemAtPosition(position);
			// UserEditActivity reads only "id" to fetch details; job, name and mobile are also
			// attached here.
			Intent intent = new Intent(UserManagerActivity.this, UserEditActivity.class);		
			intent.putExtra("job", commonTableItem.getC3());
			intent.putExtra("name", commonTableItem.getC2());
			intent.putExtra("id", commonTableItem.getId());
			intent.putExtra("mobile", commonTableItem.getC1());
			StatisticsUtil.addPV(UserManagerActivity.this, "100001");
			startActivityForResult(intent, REQUEST_MODIFY_CODE);
		} else {
			makeText(getResources().getString(R.string.check_network));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Add and delete results reload quietly, while a modify result reloads with a progress
		// dialog; other results change nothing.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_ADD_CODE && resultCode == RESULT_OK){
			if(ConnectionUtil.haveConnection(getApplicationContext())){
				getData(false);
			}
			else{
				makeText(getResources().getString(R.string.check_network));
			}
		}
		if(requestCode == REQUEST_MODIFY_CODE && resultCode == RESULT_OK){
			if(ConnectionUtil.haveConnection(getApplicationContext())){
				getData(true);
			}
			else{
				makeText(getResources().getString(R.string.check_network));
			}
		}
		if(requestCode == REQUEST_DELETE_CODE && resultCode == RESULT_OK){
			if(ConnectionUtil.haveConnection(getApplicationContext())){
				getData(false);
			}
			else{
				makeText(getResources().getString(R.string.check_network));
			}
		}
	}
	
	/**
	 * Reloads the whole list; the flag only controls whether a blocking progress dialog appears.
	 */
	public void getData(boolean isDisplayProgressDlg){
		BaseReq req = new BaseReq();
		task = new HttpReqTask(this, this);
		if(isDisplayProgressDlg){
			task.displayProgressDialog(R.string.doing_req_message, false);
		}
		req.setFuntionId(CustomAsyncTaskCode);  
		task.execute(req);
	}
	
	@Override
	public BaseRes doRequest(BaseReq req) {
		BaseRes res = null;
		switch (req.getFuntionId()) {
		case CustomAsyncTaskCode:
			// Runs on the task; an unknown function id yields null, which handleResponse skips.
			res = UserProvider.getInstance(getApplicationContext()).getUserListV2_2(req);
			break;
		default:
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
        // Closes the dialog even when the load was started without one.
        if(task != null){task.closeProgressDialog();}
		if(null != response){
			if("100".equals(response.getCode())){
				switch (response.getFuntionId()) {
				case CustomAsyncTaskCode:
					CommonListRes res = (CommonListRes)response;
					// A "100" code replaces the adapter's rows with the returned data; other codes
					// only show the server desc.
					adapter.setUserList(res.getDatas());
					break;

				default:
					break;
				}
			}else{
				switch (response.getFuntionId()) {
				case CustomAsyncTaskCode:
					makeText(response.getDesc());
					break;
				default:
					break;
				}
			}
		}
	}
}
