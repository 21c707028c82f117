/*
 * Hosts the member-card home page as a web page inside a WebView and lets the page's script open
 * native screens. onCreate loads the URL that CommonHtmlUrl builds for MEMCARD_MENU_LIST_ACTION,
 * and each page title becomes the top label. The object registered as "appjscall" exposes three
 * methods, and each one starts a single card activity. The back key and the left button both step
 * back through the WebView history before leaving. handleResponse loads a URL delivered by
 * CommonHtmlUrlProvider and hides the progress view when none arrives.
 */
package com.lanritia.android.hyt.activities.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CommonHtmlUrlProvider;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.commonhtmlUrl.CommonHtmlUrlRes;
import com.lanritia.android.hyt.util.MyWebViewClient;

/**
 * 会员卡首页
 * 
 */
public class MemberCardHomeActivity extends BaseActivity implements
		HttpReqTaskLister {

	protected WebView mWebView;
    private View mProgressView;
	
    private HttpReqTask mTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLeftButtonVisibility(View.VISIBLE);
		setContentView(R.layout.new_member_home_activity);
		 // 初始化WebView
        initWebView();
        
		// 加载网络资源
		String url = CommonHtmlUrl.getHtmlUrl(
				CommonHtmlUrl.MEMCARD_MENU_LIST_ACTION, this);
		// initWebView must run first because it assigns mWebView; without it this call would throw
		// a NullPointerException.
		mWebView.loadUrl(url);
	}

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // 加载进度框
        mProgressView = findViewById(R.id.progress_layout);

        // 网页
        mWebView = (WebView) findViewById(R.id.webview);
        //webview自定义相应事件
        mWebView.setWebViewClient(new MyWebViewClient(this,mProgressView));

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript has to be on for the page to reach the interface registered next.
		webSettings.setJavaScriptEnabled(true);
		// Only the methods of JsToJava marked @JavascriptInterface can be called from the page,
		// for example appjscall.wxdispatchcard().
		mWebView.addJavascriptInterface(new JsToJava(),
				"appjscall");

		// WebChromeClient可以修改网页标题等
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Every title the page reports replaces the top label, so the header follows
				// navigation inside the WebView.
				setTopLabel(title);
			}
		};
		mWebView.setWebChromeClient(wvcc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
		if (mTask != null && !mTask.isCancelled()) {
			mTask.cancel(true);
		}

		// The WebView's history and view are cleared after the parent's teardown, guarded against
		// a missing view.
		if (mWebView != null) { 
			mWebView.clearHistory();
			mWebView.clearView();
		}
    }
    
    @Override
	public void onBackPressed() {
		// Goes back a page while the WebView has history and closes the activity only when it has
		// none.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
    
	@Override
	public void doClickLeftBtn() {
		// Routing the left button through onBackPressed gives it the same history-first behaviour
		// as the back key.
		onBackPressed();
	}
    
	// Js to java call
	private class JsToJava {

		@JavascriptInterface
		public void wxdispatchcard(){
			startActivity(new Intent(MemberCardHomeActivity.this,
					GiveOutCardByWeixinActivity.class));	
		}
		
		@JavascriptInterface
		public void smsdispatchcard(){
			startActivity(new Intent(MemberCardHomeActivity.this,
					GiveOutCardBySMSActivity.class));	
		}
		
		@JavascriptInterface
		public void uploadbabydata(){
			startActivity(new Intent(MemberCardHomeActivity.this,
					UploadBabyDataActivity.class));	
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		return CommonHtmlUrlProvider.getInstance(this).getURL(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (response == null) {
			// A null response only hides the progress view and shows no message.
			mProgressView.setVisibility(View.GONE);
		} else {
			if ("100".equals(response.getCode())) {
				CommonHtmlUrlRes res = (CommonHtmlUrlRes) response;
				String Url = res.getUrl();
				if (TextUtils.isEmpty(Url)) {
					// An empty or null URL shows an error toast and hides the progress view,
					// because nothing will be loaded.
					makeText("\u63a5\u53e3\u8c03\u7528\u5f02\u5e38\uff1a\u670d\u52a1\u8fd4\u56deURL\u4e3a\u7a7a,\u8bf7\u8fd4\u56de\u518d\u8bd5\uff01");
					mProgressView.setVisibility(View.GONE);
				} else {
					// 加载网络资源
					mWebView.loadUrl(Url);
				}
			} else {
				// For a code other than "100" the server's description is shown, and the progress
				// view keeps its current state.
				makeText(response.getDesc());
			}
		}
	}
}
