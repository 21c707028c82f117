/*
 * Turns a JSON message from the web page into an analytics event. dispatch routes only
 * PV_STAT_RECORD to callModuleMethod, which parses the payload through stringConvertJson2 and
 * reads "code" and "vars". It then either tracks a bare event or records one with the vars object
 * flattened into a string map. Nothing is sent back to the page, and any parse failure ends the
 * call quietly.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import android.app.Activity;
import android.text.TextUtils;

import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandlerAppModule implements JsModuleHandler{
	private static final String TAG = "HandlerAppModule";
	@Override
	public void dispatch(int requestCode, Activity activity, final YxtWebView webView, String json, String callback, String fail_callback) {
		// Any other request code falls through with no action.
		switch (requestCode) {
		case JsCommandCodes.PV_STAT_RECORD: // 调用模块方法
			callModuleMethod(activity,webView,json,callback,fail_callback);
			break;
		}
	}



	private void callModuleMethod(Activity activity, YxtWebView webView, String json, String callback, String fail_callback) {
		LogUtil2.logInfo(TAG, "H5-json:" + json);

		try {
			JSONObject jsonObject = stringConvertJson2( json);
			String code = jsonObject.getString("code");
			String vars = jsonObject.getString("vars");
			code=jsonObject.optString("code");
			vars=jsonObject.optString("vars");
			// An empty vars string means the event carries no parameters, so
			// {"code":"home","vars":""} tracks "home" alone.
			if(TextUtils.isEmpty(vars)){
				AnalyticsUtil.trackEvent(code);
			}else{
				// 将vars中的键值对作为参数传入
				HashMap<String, String> mapValue = new HashMap<String, String>();
				// vars is itself a JSON string, so it is parsed a second time;
				// {"code":"buy","vars":"{\"id\":\"7\"}"} records "buy" with the map {id=7}.
				JSONObject object = new JSONObject(vars);
				Iterator<String> iterator = object.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String modeVars = object.getString(key);
					mapValue.put(key, modeVars);
				}
				AnalyticsUtil.recordEvent(code, mapValue);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 返回JSONObject,为空或为undefined时返回null
	 * @param jsonString
	 * @return
	 */
	private JSONObject stringConvertJson2(String jsonString) throws JSONException {
		JSONObject result=null;
		// Empty input or the literal "undefined" gives null; for an array only element 0 is used,
		// and optJSONObject gives null if that element is not an object.
		if (!TextUtils.isEmpty(jsonString)&&!jsonString.equals("undefined")) {
			if(jsonString.startsWith("[")){
				JSONArray array=new JSONArray(jsonString);
				result=array.optJSONObject(0);
			}else{
				result = new JSONObject(jsonString);
			}
		}
		return result;
	}
}
