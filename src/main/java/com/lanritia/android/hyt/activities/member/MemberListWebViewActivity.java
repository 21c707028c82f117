/*
 * Shows a server-built web page of either the member list or the member analysis, and lets that
 * page open native member details. onCreate sets up the WebView before loading anything: a custom
 * client that receives the progress view, JavaScript enabled, a bridge object registered as
 * appjscall, and a chrome client that copies each page title into the screen title. The bridge's
 * gotoMemberInfo hands a customer id to MemberDetailActivity, which then fetches that member from
 * the server.
 */
package com.lanritia.android.hyt.activities.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.MyWebViewClient;

import java.util.HashMap;

public class MemberListWebViewActivity extends BaseActivity {

	private WebView mWebView;
	private View mProgressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.member_list_webview_activity);
		super.setLeftButtonVisibility(View.VISIBLE);

		initWebView();
		loadData();

	}

	private void loadData() {
		// A "from" extra equal to "list" selects the list page; any other value, including a
		// missing extra, selects the analysis page. The "params" map is handed to getHtmlUrl to
		// build the final address.
		String urlType = getIntent().getStringExtra("from");
		HashMap<String, String> params = (HashMap<String, String>) getIntent()
				.getSerializableExtra("params");
		String url = null;
		if ("list".equals(urlType)) {
			url = CommonHtmlUrl.MY_MEMBER_WEBVIEW_LIST_PAGE_ACTION;
		} else {
			url = CommonHtmlUrl.MY_MEMBER_WEBVIEW_ANALYSE_PAGE_ACTION;
		}

		String newUrl = CommonHtmlUrl.getHtmlUrl(url, this, params);

		mWebView.loadUrl(newUrl);
	}

	private void initWebView() {
		mProgressView = findViewById(R.id.progress_layout);
		mWebView = (WebView) findViewById(R.id.webview);

		mWebView.setWebViewClient(new MyWebViewClient(this, mProgressView));
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new JsToJava(), "appjscall");
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// 根据页面标题，设置界面标题
				setTopLabel(title);
			}
		};
		mWebView.setWebChromeClient(wvcc);

	}

	private class JsToJava {

		@JavascriptInterface
		public void gotoMemberInfo(String customerId) {
			Intent intent = new Intent(MemberListWebViewActivity.this,
					MemberDetailActivity.class);
			LogUtil2.logInfo("MemberListWebViewActivity", "" + customerId);
			intent.putExtra(MemberDetailActivity.EXTRA_MEMBER_ID, customerId);
			startActivity(intent);
		}

	}

}
