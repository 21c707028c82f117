/*
 * Activity that receives WeChat payment results. It creates an IWXAPI and passes the launching or
 * new intent to it, which calls back into onResp. A pay response is serialized to JSON with Gson
 * into the static payResult, ISREPLYFROMWXPAY is set to true, and the activity finishes. The
 * result is shared through these public static fields rather than a callback. Baidu statistics are
 * told about resume and pause.
 */
package com.lanritia.android.hyt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.LogUtil2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
	public static String STATUS_SUCCESS = "0";
	public static String STATUS_FAIL = "-1";
	public static String payResult;
	public static String STATUS_CANCLE = "-2";
	
	/**
	 * Starts as STATUS_FAIL and is not changed in this class.
	 */
	public static String PAY_STATUS=STATUS_FAIL;
	
	/**
	 * Set to true on a pay response. Nothing here sets it back to false.
	 */
	public static boolean ISREPLYFROMWXPAY = false;
	
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil2.logInfo(TAG, "WXPayEntryActivity onCreate()");
		setContentView(R.layout.wx);
		
		// Created on every onCreate. onNewIntent reuses this instance.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil2.logInfo(TAG, "WXPayEntryActivity onCreate()");
        setIntent(intent);
        api.handleIntent(intent, this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		/**
		 *  百度统计
		 */
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 *  百度统计
		 */
		StatService.onPause(this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil2.logInfo(TAG, "WXPayEntryActivity onResp() - onPayFinish, errCode = " + resp.errCode);
		Gson gson = new Gson();
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			// Gson serializes the whole response object, so the JSON holds its fields such as
			// errCode, not only a status.
			payResult = gson.toJson(resp);
			LogUtil2.logError(getClass(), resp.errCode + "");
			ISREPLYFROMWXPAY = true;
			// Only pay responses finish the activity. Other response types leave it open.
			finish();
		}
	}
}
