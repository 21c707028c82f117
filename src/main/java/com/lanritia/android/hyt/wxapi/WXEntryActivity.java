/*
 * Entry activity that receives WeChat SDK callbacks for login. onCreate passes the launching
 * intent to the IWXAPI, which calls back into onResp. An auth response that carries a code starts
 * WXGetAccessTokenUtil. Its listener hands the WeixinAuthResult to the WeiXinPlatform singleton
 * and then finishes the activity. Any other response, or an auth response without a code, finishes
 * at once with no result. onDestroy closes the token task's progress dialog if a task was started.
 */
package com.lanritia.android.hyt.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public static String code;
	private WXGetAccessTokenUtil getAccessTokenTask;
	private final WXGetAccessTokenUtil.WXGetAccessTokenResultListener listener = new WXGetAccessTokenUtil.WXGetAccessTokenResultListener() {

		@Override
		public void onResponse(WeixinAuthResult result) {
			WeiXinPlatform.getInstance().setResult(result);
			WXEntryActivity.this.finish();

		}

	};
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getWXAPI creates and registers the API only while the field is null, so each activity
        // instance does it once.
        if (wxAPI == null) wxAPI = getWXAPI(getApplicationContext());
        wxAPI.handleIntent(getIntent(), this);
    }

	private IWXAPI wxAPI;
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp == null) {
			return;
		}
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			// This local hides the static field of the same name, so the static code is not
			// updated here.
			String code = authResp.code;
			int errCode = authResp.errCode;
			String errStr = authResp.errStr;
			// An empty or null code finishes the activity without passing anything to
			// WeiXinPlatform.
			if (!TextUtils.isEmpty(code)) {
				getAccessTokenTask = new WXGetAccessTokenUtil(this, code,
						listener);
				getAccessTokenTask.excuteGetWeiXinAccessTokenTask();

			} else{
				finish();
			}
		} else {
			finish();
			// Zero for both animations makes the activity close without a transition.
			overridePendingTransition(0, 0);
		}

	}

	public IWXAPI getWXAPI(Context context) {
		if (wxAPI == null) {
			wxAPI = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
			wxAPI.registerApp("YOUR_WX_APP_ID");
		}
		return wxAPI;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Relies on wxAPI having been set in onCreate for this instance.
		wxAPI.handleIntent(intent, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task exists only if an auth response with a code arrived.
		if(getAccessTokenTask != null){
			getAccessTokenTask.closeProgressDialog();
		}
	}
}
