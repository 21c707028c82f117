/*
 * Shows a ranking page in a WebView whose address is fetched from the server. onCreate configures
 * the WebView and then calls submitData, which starts an HttpReqTask with this activity as its
 * listener. doRequest queries the ranking through QueryDataProvider, and handleResponse loads the
 * returned URL when the code is "100". Page scripts can close the activity through the object
 * named callInterface, the page title replaces the top label, and page and progress callbacks
 * toggle a progress layout. Back steps through the WebView history before leaving, and onDestroy
 * cancels the task and clears the WebView.
 */
package com.lanritia.android.hyt.activities.ranking;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.QueryDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.RankInCityHtmlRes;
import com.lanritia.android.hyt.domain.dataquery.DataQueryReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;

@SuppressLint({ "SetJavaScriptEnabled", "CutPasteId" })
public class LocalRankingActivity extends BaseActivity implements ViewPager.OnPageChangeListener, HttpReqTaskLister {

	/** log tag. */
	public static final String TAG = LocalRankingActivity.class.getName();

	/** web view. */
	private WebView web_result;

	/** http connection task. */
	private HttpReqTask task;
	
	/** progress bar layout. */
	private LinearLayout barLayout;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.local_ranking_activity);
		setTopLabel(getResources().getString(R.string.paiming));
		setLeftButtonVisibility(View.VISIBLE);
		
		barLayout = (LinearLayout) findViewById(R.id.progress_layout);
		web_result = (WebView) findViewById(R.id.tongchengpaiming);
		web_result.setEnabled(false);

		WebSettings settings = web_result.getSettings();

		// 设置支持javascript脚本
		settings.setJavaScriptEnabled(true);
		// Page scripts see JsToJava as callInterface, so calling callInterface.finished() closes
		// this activity; only its @JavascriptInterface methods are reachable from script.
		web_result.addJavascriptInterface(new JsToJava(), "callInterface");
		web_result.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loads every link inside this WebView; returning true tells the WebView the
					// navigation is already handled, so no external browser opens.
					view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The progress layout is shown when a page starts and hidden on finish, on error,
				// or early by onProgressChanged.
				barLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				barLayout.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				barLayout.setVisibility(View.GONE);
			}
		});

		web_result.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				LogUtil2.logInfo("rankdebug", "onProgressChanged == " + newProgress);
				// Skips view changes once the activity is finishing.
				if (!isFinishing()) {
					// Hides the progress layout before the page finishes: at 20 it stays visible,
					// from 35 upward it is gone.
					if (newProgress >= 35 && barLayout != null) {
						barLayout.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page's own title replaces the ranking label set in onCreate.
				setTopLabel(title);
			}

		});
		submitData();
	}

	/**
	 * 提交数据到服务器端. submit data.
	 */
	public void submitData() {

		// Offline only a message is shown; nothing is fetched and the WebView stays empty until
		// the activity is opened again.
		boolean connected = ConnectionUtil.haveConnection(getApplicationContext());
		if (connected) {
			DataQueryReq commonQueryReq = new DataQueryReq();
			// Kept in a field so handleResponse can close its dialog and onDestroy can cancel it.
			task = new HttpReqTask(LocalRankingActivity.this, LocalRankingActivity.this);
			task.execute(commonQueryReq);
		} else {
			makeText(getString(R.string.check_network));
		}

	}

	/**
	 * javascript connect java. the class for JsToJava
	 * 
	 */
	private class JsToJava {
		@JavascriptInterface
		public void finished() {
			// Calls finish on the enclosing activity, not on the script object.
			LocalRankingActivity.this.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanritia.android.hyt.activities.base.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int arg0) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) may interrupt a running request; the reference is then dropped.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
			task = null;
		}
		if (web_result != null) {
			// Passing true also removes the WebView's cached files on disk.
			web_result.clearCache(true);
			web_result.clearHistory();
			web_result = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Walks back through pages opened inside the WebView before the activity itself is closed.
		if (web_result.canGoBack()) {
			web_result.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanritia.android.hyt.activities.base.BaseBaseActivity#doClickLeftBtn()
	 */
	@Override
	public void doClickLeftBtn() {
		// The left title button hides the keyboard and then follows the same back logic.
		super.hideSoftKeyboadWhenClickBack();
		onBackPressed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanritia.android.hyt.asynctask.HttpReqTaskLister#doRequest(com.lanritia.android.hyt.domain.base.BaseReq)
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {
		// The cast holds because submitData only ever sends a DataQueryReq.
		DataQueryReq queryReq = (DataQueryReq) request;
		BaseRes commonQueryRes = QueryDataProvider.getInstance(getApplicationContext()).queryRankingReturn(queryReq);
		return commonQueryRes;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanritia.android.hyt.asynctask.HttpReqTaskLister#handleResponse(com.lanritia.android.hyt.domain.base.BaseRes)
	 */
	@Override
	public void handleResponse(BaseRes response) {
		// The dialog is closed before the code check, so it closes on success and on failure
		// alike.
		task.closeProgressDialog();
		if ("100".equals(response.getCode())) {
			// A success response is assumed to be a RankInCityHtmlRes carrying the page URL.
			RankInCityHtmlRes htmlRes = (RankInCityHtmlRes) response;
			String URL = htmlRes.getUrl();
			// An empty URL loads nothing and shows no message.
			if (!TextUtils.isEmpty(URL)) {
					web_result.loadUrl(URL);
			}
		} else {
			makeText(response.getDesc());
		}

	}

}
