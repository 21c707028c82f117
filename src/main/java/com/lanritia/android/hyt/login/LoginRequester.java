/*
 * Runs the shop-selection login. login starts a RequestTask with a progress dialog and passes this
 * class as its RequestHandler, which supplies doRequest and handleResponse. doRequest posts the
 * request and parses the reply as a TerminalBean. On success, handleResponse stores the shop in
 * LoginInfoStore, saves the menu lists and sends a shop-change broadcast, and the tabbed home
 * screen then replaces the calling activity.
 */
package com.lanritia.android.hyt.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.shop.TerminalBean;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.LoginShop;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.home.activities.HomeActivity;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.stat.utils.StatisticsUtil;

public class LoginRequester implements RequestHandler {
    private Activity activity;
    private RequestTask requestTask;
    private LoginInfoStore loginInfoStore;

    public LoginRequester(Activity activity) {
	this.activity = activity;
	loginInfoStore = LoginInfoStore.getInstance(this.activity);
    }
    
    public void login(BaseRequest request) {
	// A new task is created for each login call.
	requestTask = new RequestTask(activity, LoginRequester.this);
	//show prompt dialog
	requestTask.showProgressDialog(R.string.doing_req_message, false);
	requestTask.execute(request);
    }
    
    public BaseResponse doRequest(BaseRequest baseRequest) {
	RequestService reqService = RequestService.getInstance(activity);
	BaseResponse response = reqService.postRequest(baseRequest,TerminalBean.class);
	return response;
    }
    
    public void handleResponse(final BaseResponse response) {
	if (response == null)
	    return;
	// The code is turned into a string before the comparison, so only a code that prints as 100
	// counts as success. Any other code shows the server's description as a toast and leaves the
	// screen as it is.
	if(!"100".equals("" + response.getCode())) {
		 //显示服务端返回信息
		 Toast.makeText(activity, 
			 response.getDesc(),
		    Toast.LENGTH_SHORT).show();
		 return;
	    }
	
	    // The login data is stored and the broadcast is sent before the new activity is started.
	    TerminalBean shopinfo = (TerminalBean) response.getResponse();
	    LoginShop loginShop = new LoginShop(shopinfo);
	    loginInfoStore.setLoginShop(loginShop);
	    //设置用户信息到统计中
	    StatisticsUtil.setUid(shopinfo.getAccountId());
	    // The two menu lists are persisted under the keys menu_list_up and menu_list_down.
	    StorageUtils.saveObject(activity, shopinfo.getBaseViews(), "menu_list_up");
	    StorageUtils.saveObject(activity, shopinfo.getUserViews(), "menu_list_down");
	    // 通知menu更改
	    Intent i = new Intent("exChangedShop");
	    i.putExtra("shopchanged", true);
	    activity.sendBroadcast(i);
	    Intent intent = new Intent(activity, TabsOfBottomActivity.class);
	    // CLEAR_TOP with SINGLE_TOP reuses an existing TabsOfBottomActivity in the task and closes
	    // the activities above it, instead of stacking a new copy.
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    int functionId = response.getFunctionId();
	    // A function id of 1 asks the tab screen to open on tab index 2; other ids leave tab_index
	    // unset.
	    if (functionId == 1)
		intent.putExtra("tab_index", 2);
	    HomeActivity.needRefresh = true;
	    activity.startActivity(intent);
	    if (activity != null)
		activity.finish();
    }
}
