/*
 * Bridges calls from page JavaScript into native handlers for one WebView and Activity. exec turns
 * a class and action pair into a command id through JsCommandRegistry and passes it to open. open
 * picks the JsModuleHandler for that id and hands it the JSON arguments and the names of the
 * success and error callbacks. fetchHeight resizes the WebView to a height reported by the page,
 * and it has an effect only when the constructor with a Handler was used.
 */
package com.lanritia.android.hyt.activities.commonhtml.controler;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.H5LogActivity;
import com.lanritia.android.hyt.activities.commonhtml.handlers.JsCommandRegistry;
import com.lanritia.android.hyt.activities.commonhtml.handlers.JsModuleHandler;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

/**
 * 
 * 应用JSNI回调的类，需要为它指定要交互的Activity
 * 
 */
public class H5Callback {

	private static final String TAG = "H5Callback";

	private YxtWebView mWebView;

	private Activity mActivity;

	/**
	 * Set only by the three-argument constructor. When it is null, fetchHeight changes nothing.
	 */
	private Handler mHandler;

	private Runnable runnable;

	public H5Callback(YxtWebView webView, Activity activity) {
		this.mWebView = webView;
		this.mActivity = activity;
	}

	public H5Callback(YxtWebView webView, Activity activity, Handler mHandler) {
		this.mWebView = webView;
		this.mActivity = activity;
		this.mHandler = mHandler;
	}

	@JavascriptInterface
	public void open(int funId, String json, String sucCallBack, String errorCallBack) {
		LogUtil2.logInfo(TAG, "json==>" + json);
		H5LogActivity.formatResponse(json, H5Activity.class); // 日志输出

		// An unknown funId gives no handler, so the call is only logged and neither page callback
		// is invoked.
		JsModuleHandler jsModuleHandler = JsCommandRegistry.createHandler(funId);
		if (null != jsModuleHandler) {
			jsModuleHandler.dispatch(funId, mActivity, mWebView, json, sucCallBack, errorCallBack);
		} else {
			LogUtil2.logInfo(TAG, "查询不到所匹配的Handler对象");
		}
	}

	/**
	 * 由H5定义的方法调用。 H5 exec(successCallback, errorCallback, "class", "action",
	 * object)
	 * successCallback：成功回调，errorCallback：异常反馈，class：要调用的类名，
	 * action：调用类中的方法。 对应"class_action"
	 */
	@JavascriptInterface
	public void exec(String successCallback, String errorCallback,
			String className, String methodName, String args) {
		// The key is the class and action joined by an underscore, so "Foo" and "bar" give
		// "Foo_bar". Without a mapping the call is only logged.
		Integer code = JsCommandRegistry.getCommandIds().get(
				className + "_" + methodName);
		
		if (null != code) {
			open(code, args, successCallback, errorCallback);
		}else {
			LogUtil2.logInfo(TAG, "查询不到所匹配的回调方法");
		}
	}
	
	/**
	 * 根据H5传入的高度（dp）设置WebView的高度
	 */
	@JavascriptInterface
	public void fetchHeight(float height) {
		final DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
		// Converts dp to pixels: 100 dp at density 2.0 gives 200 pixels, and the cast drops any
		// fraction.
		final int pixelHeight = (int) (height * metrics.density);
		runnable = new Runnable() {

			@Override
			public void run() {
				// Only LinearLayout and RelativeLayout parameters get the new height. Any other
				// layout parameters are left as they are.
				if (mWebView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
					LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mWebView.getLayoutParams();
					params.height = pixelHeight;
					mWebView.setLayoutParams(params);
				}

				if (mWebView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
					params.height = pixelHeight;
					mWebView.setLayoutParams(params);
				}
			}
		};
		// JavaScript interface methods run off the UI thread, so the layout change is posted to
		// mHandler to run 50 ms later instead of being applied here.
		if(mHandler!=null){
			mHandler.postDelayed(runnable, 50);	
		}
		
	}
}
