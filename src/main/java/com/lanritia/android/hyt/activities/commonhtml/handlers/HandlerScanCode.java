/*
 * Starts the barcode scanner for the SAND_CODE command and returns the scanned text to the page.
 * scanCode parses the payload with stringConvertJson2 and passes five of its fields to
 * CaptureLauncher.startCapture. A CaptureCallback is registered before capture starts, and its
 * result is posted to the UI thread and handed to callback as a quoted JS string. Parse failures
 * end quietly in the empty catch.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.capture.CaptureLauncher;
import com.lanritia.android.hyt.widget.webview.YxtWebView;
import com.lanritia.android.hyt.zxing.abstractInterface.CaptureCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 扫码
public class HandlerScanCode implements JsModuleHandler {
    private final String tag="HandlerScanCode";
    @Override
    public void dispatch(int requestCode, Activity activity, YxtWebView webView, String json, String callback, String fail_callback) {
        LogUtil2.logInfo(tag,"H5-json:"+json);
        switch (requestCode) {
            case JsCommandCodes.SAND_CODE:// 扫码
                scanCode(activity,webView, json, callback,fail_callback);
                break;
            default:
                break;
        }
    }
    private void scanCode(final Activity activity, final YxtWebView webView, String json, final String callback, String fail_callback){
        JSONObject jsonObject;
        try {
            jsonObject = stringConvertJson2(json);
            // Keys map to locals as follows: "url" feeds orderNumber, "type" feeds page, "title"
            // feeds canSwitchCamera and "name" feeds tipMsg. optString gives an empty string for
            // any key that is absent.
            String desc = jsonObject.optString("desc");
            String orderNumber = jsonObject.optString("url");
            String page = jsonObject.optString("type");
            String canSwitchCamera = jsonObject.optString("title");
            String tipMsg = jsonObject.optString("name");
            CaptureLauncher launcher=new CaptureLauncher( activity);
            launcher.setCallback(new CaptureCallback() {
                @Override
                public void onScanResult(final String result) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("codes",result);
                            // JSONObject.quote escapes the text and adds double quotes, so a scan
                            // of ab"c reaches the page as the literal "ab\"c".
                            webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(result) + ")");
                        }
                    });
                }
            });
            launcher.startCapture(page,canSwitchCamera,orderNumber,desc,tipMsg);
        } catch (Exception e) {
        }
    }
    /**
     * 返回JSONObject,为空或为undefined时返回null
     *
     * @param jsonString
     * @return
     */
    private JSONObject stringConvertJson2(String jsonString) throws JSONException {
        JSONObject result = null;
        if (!TextUtils.isEmpty(jsonString) && !jsonString.equals("undefined")) {
            // Returns null for empty or "undefined" input; an array contributes only its first
            // element, which becomes null if it is not an object.
            if (jsonString.startsWith("[")) {
                JSONArray array = new JSONArray(jsonString);
                result = array.optJSONObject(0);
            } else {
                result = new JSONObject(jsonString);
            }
        }
        return result;
    }
}
