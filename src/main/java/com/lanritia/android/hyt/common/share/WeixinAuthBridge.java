/*
 * Lets an HTML page start a WeChat authorization and get the result back in JavaScript. A dispatch
 * call for the matching module puts a listener on the shared WeiXinPlatform instance, then starts
 * authorization. When the result arrives, it is turned into JSON and passed to a page function on
 * the UI thread.
 */
package com.lanritia.android.hyt.common.share;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lanritia.android.hyt.activities.commonhtml.handlers.JsModuleHandler;
import com.lanritia.android.hyt.widget.webview.YxtWebView;
import com.lanritia.android.hyt.wxapi.WeiXinPlatform;
import com.lanritia.android.hyt.wxapi.WeixinAuthLister;
import com.lanritia.android.hyt.wxapi.WeixinAuthResult;

/**
 * Bridge for js call java in Html page.
 * 
 *
 */
public class WeixinAuthBridge implements JsModuleHandler {

    @Override
    public void dispatch(int moduleId, final Activity activity, final YxtWebView webView, String methodId, String args, final String callbackName) {
        switch (moduleId) {
            // Only this module id does anything; every other id is ignored.
            case 80619:
                // The args string is passed on and used as the name of the JavaScript function to
                // call.
                authWeixinAndCallback(activity, webView, args);
                break;
            default:
                break;
        }

    }


    protected void authWeixinAndCallback(final Activity activity, final YxtWebView webView, final String callbackName) {
        // The listener is set before weixinAuth runs, so a result that arrives quickly is still
        // caught.
        WeiXinPlatform.getInstance().setWeixinAuthLister(new WeixinAuthLister() {
            @Override
            public void onResult(WeixinAuthResult result) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // For example, a name "cb" yields "javascript:cb({...})", with the result
                        // serialized by fastjson.
                        webView.loadUrl("javascript:" + callbackName + "(" + JSON.toJSON(result) + ")");
                    }
                };
                // The result may arrive off the UI thread, and WebView calls must run on the UI
                // thread.
                activity.runOnUiThread(runnable);
            }
        });

        WeiXinPlatform.getInstance().weixinAuth();
    }

}
