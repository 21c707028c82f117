/*
 * Contract for command modules: dispatch receives the code, host activity, web view, JSON argument
 * and callback function names.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import android.app.Activity;

import com.lanritia.android.hyt.widget.webview.YxtWebView;

/**
 * js交互模块化处理接口类
 *
 * 
 */
public interface JsModuleHandler {
	
	void dispatch(int commandCode, Activity activity, YxtWebView webView, 
			String json, String successBack, String failBack);

}
