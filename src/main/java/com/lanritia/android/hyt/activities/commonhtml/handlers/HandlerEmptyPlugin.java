/*
 * Accepts any JS command and does nothing, so the page gets neither a callback nor an error for
 * it.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import android.app.Activity;

import com.lanritia.android.hyt.widget.webview.YxtWebView;

/**
 * 空插件回调
 */
public class HandlerEmptyPlugin implements JsModuleHandler{
    @Override
    public void dispatch(int requestCode, Activity activity, YxtWebView webView, String json, String callback, String fail_callback) {
    }
}
