/*
 * Sends a choose-shop request on behalf of an Activity and navigates from the result. doPost
 * starts an HttpReqTask with a progress dialog, and doRequest runs it through
 * LoginCorrelationProvider.ChooseShop. handleResponse closes the dialog and shows the server
 * description on a non-"100" code. On success it stores the selected shop, opens one of three
 * screens and finishes the Activity. The branches are checked in a fixed order: head shop first,
 * then a retail shop's first login, then the normal retail home.
 */
package com.lanritia.android.hyt.activities.login.loginAndChooseShop.postControl;

import android.app.Activity;
import android.content.Intent;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.activities.login.UploadPositionActivity;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.LoginCorrelationProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.MobSelectTerminalRes;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.LoginShop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * 选择门店请求控制类<br>
 */
public class ChooseShopControl implements HttpReqTaskLister {
    /**
     * The latest request; handleResponse uses it to close its progress dialog.
     */
    private HttpReqTask task;
    private LoginInfoUtil loginInfo;
    private Activity mContext;

    /**
     * The Activity is both the context for requests and navigation and the screen finished after a
     * successful choice.
     */
    public ChooseShopControl(Activity mContext) {
        this.mContext = mContext;
        loginInfo = LoginInfoUtil.getIntance(mContext);
    }

    /**
     * Each call creates a new task, so only the most recent one is tracked.
     */
    public void doPost(BaseReq request) {
        task = new HttpReqTask(mContext, this);
        task.displayProgressDialog(R.string.doing_req_message, false);
        task.execute(request);
    }

    @Override
    public BaseRes doRequest(BaseReq request) {
        return LoginCorrelationProvider.getInstance(mContext).ChooseShop(
                request);
    }

    @Override
    public void handleResponse(BaseRes response) {
    	// The dialog is closed first, so it goes away on every outcome, including a null response.
    	if(task != null){
    		task.closeProgressDialog();
    	}
        if (response != null) {
            if (!"100".equals(response
                    .getCode())) {
                // The error description is shown only when the context is a BaseActivity, which
                // provides makeText.
                if(mContext instanceof BaseActivity){
				     ((BaseActivity) mContext).makeText(response.getDesc());
				}
            } else {
                MobSelectTerminalRes res = (MobSelectTerminalRes) response;
                // 更新登录门店的信息
                loginInfo.setLoginShop(new LoginShop(res));
                StatisticsUtil.setUid(res.getAccountId());
                if (mContext != null) {
                	Intent intent = null;
                	if (loginInfo.isLoginHeadShop()) {
                		// 总店跳转
                		intent = new Intent(mContext,
                				HeadShopActivity.class);
                		intent.putExtra(
                				"AccountType",
                				res.getAccountType());
                		mContext.startActivity(intent);
                		
                	} else if (loginInfo.isLoginShopFirstLogin()) {// 如果是零售店首次登录
                		intent = new Intent(mContext,
                				UploadPositionActivity.class);
                		intent.putExtra("from", true);
                		mContext.startActivity(intent);
                	} else {
                		// 零售店跳转
                		intent = new Intent(mContext,
                				TabsOfBottomActivity.class);
                		// CLEAR_TOP with SINGLE_TOP reuses an existing TabsOfBottomActivity in the
                		// task and removes the activities above it, instead of stacking a new
                		// copy.
                		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                		mContext.startActivity(intent);
                	}
                    // The Activity is finished after whichever branch ran.
                    if (mContext instanceof Activity) {
                        mContext.finish();
                    }
                }
            }
        }
    }

}
