/*
 * Hosts a WebView that shows a remote page for the join flow. It is started through activeView,
 * which passes the url, a title resource and display flags as Intent extras. onCreate reads those
 * extras and, for a non-empty url, calls initView to wire the WebView: one of two WebViewClients
 * chosen by the bottom-bar flag, JavaScript and DOM storage turned on, a JavaScript bridge, and a
 * WebChromeClient that can take over the page title. The back key and the left button both go
 * through doClickLeftBtn, which either finishes at once or asks for confirmation in goBack before
 * stepping back through the WebView history. The page can mark the flow as finished through the
 * bridge, and after that the left button finishes directly.
 */
package com.lanritia.android.hyt.activities.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.util.MyWebViewClient;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;

/**
 * @ClassName: JoinHtmlActivity
 * @Description: 入驻流程的HTML页面
 */
public class JoinHtmlActivity extends BaseActivity {

	/**
	 * Extra keys written by activeView and read back in onCreate under the same names; onCreate
	 * does not read the DOM_STORAGE_ENABLED extra.
	 */
	public static final String TITLE_RESID = "title_resid";
	public static final String HTML_URL = "html_url";
	public static final String IS_SHOW_BOTTOM = "is_show_bottom";
	public static final String DOM_STORAGE_ENABLED = "DomStorageEnabled";

	protected WebView webView;
	private LinearLayout progressLayout;
	private RelativeLayout bottomLayout;
	private TextView tvReturn;
	/**
	 * Chooses between two modes: bottom-bar mode uses DiyWebViewClient with progress and refresh
	 * in the bottom bar, and the left button finishes without asking; the other mode hands
	 * progressLayout to MyWebViewClient and confirms before leaving.
	 */
	private boolean isShowBottom;
	private ImageView ivRefresh;
	private View progressView;
	private boolean domStorageEnabled;
	private HttpReqTask task;
	/**
	 * Set to -1 when the extra is missing. A positive id gives a fixed label, a negative value
	 * lets the page title fill the label, and 0 leaves the label unset because neither test
	 * matches.
	 */
	private int titleResId;
	/**
	 * Set to true by the page through examSuccessPage; once true, doClickLeftBtn finishes without
	 * the confirmation dialog.
	 */
	private boolean isFinished;
	
	/**
	 * @param act
	 *            : 该参数为调用该页面的Activity
	 * @param url
	 *            : 该参数为需要加载页面的url。该为由指定的url生成的html页面。
	 * @param showBottom
	 *            : ：该参数指定了页面的是否需要底部
	 * @param domStorageEnabled
	 *            : 是否需要针对网页启用存储缓冲区。即：本地js存储。
	 * @param titleResId
	 *            : 标题名称。取strings.xml里面的变量。
	 */
	public static void activeView(Activity act, String url, int titleResId,
			boolean showBottom, boolean domStorageEnabled) {

		Intent it = new Intent(act, JoinHtmlActivity.class);
		it.putExtra(JoinHtmlActivity.HTML_URL, url);
		it.putExtra(IS_SHOW_BOTTOM, showBottom);
		it.putExtra(DOM_STORAGE_ENABLED, domStorageEnabled);
		it.putExtra(TITLE_RESID, titleResId);
		act.startActivity(it);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLeftButtonVisibility(View.VISIBLE);
		setContentView(R.layout.common_html_activity);
		
		// 获得标题资源包
		titleResId = getIntent().getIntExtra(TITLE_RESID, -1);
		// Only positive ids are applied here; the -1 default leaves the label to onReceivedTitle
		// below.
		if (titleResId > 0) {
			this.setTopLabel(titleResId);
		}
		
		String url = getIntent().getStringExtra(HTML_URL);
		isShowBottom = getIntent().getBooleanExtra(IS_SHOW_BOTTOM, false);
		// 始终启用本地js存储，不取传入的参数
		domStorageEnabled = true;

		// With an empty url, initView is skipped, so webView and the other views stay null;
		// onDestroy and goBack check webView for this case.
		if (TextUtils.isEmpty(url)) { // 实现异常处理,保证应用不崩溃
			makeText("界面调用异常，请返回再试！");
			
		} else { // 初始化视图组件
			initView();
			if (!TextUtils.isEmpty(url))
				webView.loadUrl(url);
		}
	}
	
	/**
	 * Greys out and disables the return text, or makes it white and clickable; it starts disabled
	 * and is enabled by the first in-page navigation.
	 */
	private void setReturnBtn(boolean clickable) {
		if (clickable) {
			tvReturn.setTextColor(getResources().getColor(R.color.white));
			tvReturn.setClickable(true);
		} else {
			tvReturn.setTextColor(getResources().getColor(R.color.silver_999999));
			tvReturn.setClickable(false);
		}
	}

	/**
	 * 
	 * @Title: initView
	 * @Description: 初始化试图组件
	 * @return void
	 */
	private void initView() {
		progressView = findViewById(R.id.progress);
		ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
		tvReturn = (TextView) findViewById(R.id.tv_return);
		// Clicks on the return text arrive in onClick(View), which opens the goBack confirmation.
		tvReturn.setOnClickListener(this);
		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		webView = (WebView) findViewById(R.id.common_html_webview);

		// In bottom-bar mode the top progress layout is hidden, because DiyWebViewClient shows
		// progress in the bottom bar instead.
		if (isShowBottom) { // 判断是否要显示底部
			bottomLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			this.setTopLeftTextViewVisibility(View.VISIBLE);
			this.setTopLeftTextView(getString(R.string.fontpage));
			webView.setWebViewClient(new DiyWebViewClient(this));
		} else {
			bottomLayout.setVisibility(View.GONE);
			webView.setWebViewClient(new MyWebViewClient(this, progressLayout));
		}
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); // 该方法设置WebView滚动条的外观
		webView.getSettings().setJavaScriptEnabled(true); // 该方法的作用是告诉WebView启用JavaScript执行
		if (domStorageEnabled) {
			webView.getSettings().setDomStorageEnabled(true); // 启用存储缓冲
																// 本地js存储
		}
		// The page reaches JsToJava as the global object appjscall, for example
		// appjscall.examSuccessPage().
		webView.addJavascriptInterface(new JsToJava(), "appjscall");

		// 没有指定标题时使用网页标题
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// A page title replaces the label only when no title resource was passed
				// (titleResId is -1).
				if (titleResId < 0) {
					setTopLabel(title);
				}
			}
		};
		this.webView.setWebChromeClient(wvcc);
		// Disabled until shouldOverrideUrlLoading reports a navigation, so there is nothing to
		// return to on the first page.
		setReturnBtn(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}

		// webView is null when onCreate received an empty url and skipped initView.
		if (webView != null) {
			webView.clearHistory();
			webView.clearView();
		}
	}

	@Override
	public void onBackPressed() {
		// The hardware back key follows the same path as the left button, including the isFinished
		// and isShowBottom shortcuts.
		doClickLeftBtn();
	}
	
	/**
	 * Shows a cancel/confirm dialog; only the confirm listener acts. It steps one page back in the
	 * WebView history, or finishes when there is no history left.
	 */
	private void goBack() {
		DialogUtils.showNormalDlg(this, "温馨提示", "是否要退出入驻流程？", "取消", "确定",
				null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// If the history cannot go back two steps, this step back lands on the
						// first page, so the return button is disabled first. For example, with
						// history [A, B], going back two is impossible, the button greys out, and
						// the WebView returns to A.
						if (isShowBottom && !webView.canGoBackOrForward(-2)) {
							setReturnBtn(false);
						}
						
						if (webView != null && webView.canGoBack()) {
							webView.goBack();
						} else {
							finish();
						}
					}
				});
	}

	@Override
	public void doClickLeftBtn() {
		// Finishes immediately once the page has reported completion or in bottom-bar mode;
		// otherwise the user must confirm in goBack.
		if (isFinished) {
			finish();
		} else if (isShowBottom) {
			finish();
		} else {
			goBack();
		}
	}

	/**
	 * 用于JS调用java
	 */
	public class JsToJava {
		@JavascriptInterface
		public void examSuccessPage() {
			isFinished = true;
			JoinHtmlActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setTopLeftTextViewVisibility(View.VISIBLE);
					setTopLeftTextView("完成");
				}
			});
		}
	}

	/**
	 * @ClassName: DiyWebViewClient
	 * @Description: 自定义WebView类(为了能够加上底部进度条)
	 */
	private class DiyWebViewClient extends WebViewClient {
		@SuppressWarnings("unused")
		private Context context;

		public DiyWebViewClient(Context context) {
			this.context = context;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shows the spinner and hides the refresh icon while a page loads; onPageFinished
			// reverses both.
			progressView.setVisibility(View.VISIBLE);
			ivRefresh.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressView.setVisibility(View.INVISIBLE);
			ivRefresh.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Hides the spinner on a load error; the refresh icon is left as it is.
			progressView.setVisibility(View.INVISIBLE);
		}

		/** 设置https */
		@Override
		public void onReceivedSslError(WebView view,
				final SslErrorHandler handler, SslError error) {
			// 证书校验失败时取消加载
			handler.cancel();
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any link the page follows enables the return button; returning false lets the
			// WebView load the url itself.
			setReturnBtn(true);
			return false;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// tv_return opens the goBack confirmation; iv_refresh reloads the current page.
		switch (v.getId()) {
		case R.id.tv_return:
			goBack();
			break;
		case R.id.iv_refresh:
			webView.reload();
		}
	}
}
