/*
 * Answers the web page's requests for app data. dispatch sends the version, device-info and
 * user-info codes to methods that read stored values from StorageUtils and the LoginInfoStore
 * instance. Each method builds a JavaScript call to the page's success or failure function and
 * runs it in the page. Nothing is kept in the handler between calls.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import android.app.Activity;

import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.util.BitmapEncoder;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

import org.json.JSONObject;

/**
 * js交互APP模块类(获取app基础信息)
 * 
 * 
 */
public class AppModuleHandler implements JsModuleHandler {

	private static final String TAG = "HandlerAppModule";

	@Override
	public void dispatch(int commandCode, Activity activity, YxtWebView webView, String json, String successBack, String failBack) {
		switch (commandCode) {
		case JsCommandCodes.APP_VERSION:
			pushVersionName(activity, webView, json, successBack, failBack);
			break;
		case JsCommandCodes.APP_INFO:
			pushDeviceInfo(activity, webView, json, successBack, failBack);
			break;
		case JsCommandCodes.APP_USER_INFO:
			pushUserInfo(activity, webView, json, successBack, failBack);
			break;
		// Any other code does nothing, and no callback is made.
		default:
			break;
		}
	}
	private void pushVersionName(Activity activity, final YxtWebView webView, String json, String successBack, String failBack) {

		LogUtil2.logInfo(TAG, "H5-json:" + json);

		String versionSting = StorageUtils.getSecureString("VersionName", activity);
		// The version goes inside double quotes as the one argument, so successBack has to be a
		// bare function name. A null version becomes the text null inside the quotes.
		String script = "javascript:" + successBack + "(\"" + versionSting + "\")";
		runScript(activity, webView, script);

	}
	private void pushDeviceInfo(Activity activity, YxtWebView webView, String json, String successBack, String failBack) {

		LogUtil2.logInfo(TAG, "H5-json:" + json);

		LoginInfoStore store = LoginInfoStore.getInstance(activity);
		String token = store.getToken();
		int versionCode = StorageUtils.getDeviceInt("versionCode", activity);
		String deviceid = StorageUtils.getSecureString("devid", activity);
		//tsno字段：devid＋当前时间戳，再编码
		String tsno = deviceid+String.valueOf(System.currentTimeMillis());
		// For devid abc and a current time of 123 ms, the text handed to BitmapEncoder is abc123.
		tsno = BitmapEncoder.encode(tsno);

		JSONObject jsCallback = new JSONObject();
		String script;
		try {
			jsCallback.put("token", token == null ? "" : token);
			// A negative stored version code is sent as 0, and null strings are sent as empty
			// strings, so every key is always present in the object.
			jsCallback.put("versionCode", versionCode < 0 ? 0 : versionCode);
			jsCallback.put("Devid", deviceid == null ? "" : deviceid);
			jsCallback.put("Tsno", tsno == null ? "" : tsno);
			script = "javascript:" + successBack + "(" + jsCallback.toString() + ")";
		}catch (Exception e){
			// On an exception the page's failure function gets an object literal with the
			// exception message as its error field, in place of the success call.
			script = "javascript:" + failBack + "({error:\"" + e.getMessage() + "\"})";
		}
		runScript(activity, webView, script);
	}

	private void runScript(Activity activity, final YxtWebView webView, final String script) {
		// An H5Activity runs the script through its own runJavaScript. Any other activity posts
		// loadUrl to the UI thread, where WebView calls have to be made.
		if (activity instanceof H5Activity) {
			((H5Activity) activity).runJavaScript(script);
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl(script);
				}
			});
		}
	}

	private void pushUserInfo(final Activity activity, final YxtWebView webView, String json, String successBack, String failBack) {

		JSONObject jsCallback = new JSONObject();
		String script;
		try {
			LoginInfoStore store = LoginInfoStore.getInstance(activity);
			// userID falls back to the phone number when there is no user code.
			jsCallback.put("userID",store.getUserCode() == null ? store.getPhoneNum() : store.getUserCode());
			jsCallback.put("shopUserAccountId", store.getAccountId() == null ? "" : (store.getAccountId()));
			jsCallback.put("terminalCode", store.getShopCode() == null ? "" : store.getShopCode());
			jsCallback.put("terminalName", store.getShopNuam() == null ? "" : store.getShopNuam());
			jsCallback.put("userName", store.getName() == null ? "" : store.getName());
			jsCallback.put("avatar", store.getHeadImageUrl() == null ? "" : store.getHeadImageUrl());
			jsCallback.put("mobile", store.getPhoneNum() == null ? "" : store.getPhoneNum());
			jsCallback.put("token", store.getToken() == null ? "" : store.getToken());
			script = "javascript:" + successBack +  "(" + jsCallback.toString() + ")";
		} catch (Exception e) {
			script = "javascript:" + failBack + "({error:\"" + e.getMessage() + "\"})";
		}
		
		// Delivers the script the same way runScript does, written out in place.
		if(activity instanceof H5Activity){
			((H5Activity)activity).runJavaScript(script);
		}else{
			// script is assigned in both the try and the catch, so it is not effectively final; it
			// is copied into a final local so the anonymous Runnable can capture it.
			final String finalScript = script;
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					webView.loadUrl(finalScript);
				}
			});
			
		}
	}

}
