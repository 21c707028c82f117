/*
 * Shows a web page in a WebView, reached either through a URL extra or through an action type that
 * a server request turns into a URL. Callers start it with activeView (type) or activeView2 (URL
 * and title resource), which fill the intent extras that onCreate reads. When only a type is
 * given, onCreate starts an HttpReqTask, and this activity's doRequest and handleResponse fetch
 * and load the URL. Bottom-bar mode installs DiyWebViewClient, which drives a progress view, a
 * refresh icon and a return button that starts greyed out; back navigation walks the WebView
 * history before finishing. Page scripts reach JsToJava as appjscall to send statistics events and
 * to open a native date picker whose result is pushed back into the page.
 */
package com.lanritia.android.hyt.activities.commonhtml;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CommonHtmlUrlProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.commonhtmlUrl.CommonHtmlUrlReq;
import com.lanritia.android.hyt.domain.commonhtmlUrl.CommonHtmlUrlRes;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.MyWebViewClient;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.Calendar;

/**
 * 通用H5页面
 * <pre>
 *
 * 使用注意事项：
 * 1. 请调用activeView方法；
 * </pre>
 *
 */
public class CommonHtmlActivity extends BaseActivity implements HttpReqTaskLister{


	/**actionType**/
	protected String actionType;
	
	/**显示H5网页的WebView**/
	protected WebView commonWebView;
	
	/**intent获取html_url时 ：页面标题的资源id**/
	private int titleResId;
	
	
	private TextView tvReturn;
	
	private ImageView ivRefresh;
	
	private LinearLayout progressLayout;
	
	private RelativeLayout bottomLayout;
	
	/** 用于显示网页载入进度 **/
	private View progressView;
	
	// 异步调用对象
	private HttpReqTask task;

	/**
	 * Intent extra keys shared by activeView/activeView2 and onCreate, so a key must change on
	 * both sides at once.
	 */
	public static final String HTML_TYPE = "action_type";
	public static final String HTML_URL = "html_url";
	public static final String IS_SHOW_BOTTOM = "is_show_bottom";
	public static final String TITLE_RESID = "title_resid";
	
	//H5 DOM存储设置开关
	public static final String DOM_STORAGE_ENABLED = "DomStorageEnabled";

	//DOM存储开关
	private boolean domStorageEnabled;
	
	private boolean isShowBottom;
	
	private JsToJava jstroJava;

	public static void activeView(Activity activity, String type, boolean isShowBottom, boolean domStorageEnabled){
		Intent it = new Intent(activity,
				CommonHtmlActivity.class);
		it.putExtra(HTML_TYPE, type);
		it.putExtra(IS_SHOW_BOTTOM, isShowBottom);
		it.putExtra(DOM_STORAGE_ENABLED, domStorageEnabled);
		activity.startActivity(it);
	}
	
	/** 新增activeView2方法,用来接收URL和页面标题的资源id**/
	public static void activeView2(Activity activity, String url, int titleResId, boolean isShowBottom,
			boolean domStorageEnabled) {
		// With a URL extra, onCreate loads it directly and never contacts the server. A titleResId
		// of 0 sets no fixed title, and because onReceivedTitle only applies page titles when the
		// id is negative, page titles are ignored as well.
		Intent it = new Intent(activity, CommonHtmlActivity.class);
		it.putExtra(HTML_URL, url);
		it.putExtra(IS_SHOW_BOTTOM, isShowBottom);
		it.putExtra(DOM_STORAGE_ENABLED, domStorageEnabled);
		it.putExtra(TITLE_RESID, titleResId);
		activity.startActivity(it);
	}
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setLeftButtonVisibility(View.VISIBLE);
		setContentView(R.layout.common_html_activity);
		
		// Defaults to -1 when no title extra is present, which lets onReceivedTitle show page
		// titles; only positive ids are set as a fixed label here.
		titleResId = getIntent().getIntExtra(TITLE_RESID, -1);
		if (titleResId > 0) {
			setTopLabel(titleResId);
		}
		
		actionType = getIntent().getStringExtra(HTML_TYPE);
		String url = getIntent().getStringExtra(HTML_URL);
		
		isShowBottom = getIntent().getBooleanExtra(IS_SHOW_BOTTOM, false);
		//DOM存储开关始终打开，不读取调用者传入的值
		domStorageEnabled = true;
		
		// With both sources empty, only a toast is shown and initView never runs, so commonWebView
		// stays null; goBack and onDestroy check for null, and back then simply finishes.
		if(TextUtils.isEmpty(actionType) && TextUtils.isEmpty(url)){
			this.makeText("界面调用异常，请返回再试！");
		}else{
			initView();
			// A URL extra takes priority over the action type when both are present.
			if(!TextUtils.isEmpty(url)){
				commonWebView.loadUrl(url);
			}else {
				sendGetHtmlUrlReq();
			}
			
		}

		
	}
	
	
	/**
	 * Passes this activity to HttpReqTask both as context and as the HttpReqTaskLister whose
	 * doRequest and handleResponse do the work and take the result. The task is kept in a field so
	 * that onDestroy can cancel it and handleResponse can close its progress dialog.
	 */
	private void sendGetHtmlUrlReq() {
		CommonHtmlUrlReq req = new CommonHtmlUrlReq(actionType);
		
		task = new HttpReqTask(this, this);
		task.execute(req);
	}
	
	
	/**
	 * <br>功能简述:根据参数设置返回按钮（tvReturn）是否可用
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param isClickable
	 */
	private void setReturnBtn(boolean isClickable){
		// The button starts disabled from initView and is enabled by DiyWebViewClient on the first
		// in-page navigation.
		if(isClickable){
			tvReturn.setTextColor(getResources().getColor(R.color.white));
			tvReturn.setClickable(true);
		}else{
			tvReturn.setTextColor(getResources().getColor(R.color.silver_999999));
			tvReturn.setClickable(false);
		}
	}
	
	private void initView() {
		progressView = this.findViewById(R.id.progress);
		ivRefresh = (ImageView) this.findViewById(R.id.iv_refresh);
		tvReturn = (TextView) this.findViewById(R.id.tv_return);
		tvReturn.setOnClickListener(this);
		
		progressLayout = (LinearLayout) this.findViewById(R.id.progress_layout);
		bottomLayout = (RelativeLayout) this.findViewById(R.id.bottom_layout);
		
		commonWebView = (WebView) findViewById(R.id.common_html_webview);
		
		// Bottom-bar mode uses DiyWebViewClient with progressView and the refresh icon and hides
		// progressLayout. Otherwise MyWebViewClient is handed progressLayout and the bottom bar is
		// hidden.
		if(isShowBottom){
			bottomLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			setTopLeftTextViewVisibility(View.VISIBLE);
			commonWebView.setWebViewClient(new DiyWebViewClient(this));
		}else {	
			bottomLayout.setVisibility(View.GONE);
			commonWebView.setWebViewClient(new MyWebViewClient(this, progressLayout));
		}
		
		
		commonWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条
		
		// 初始化webSettings:
		commonWebView.getSettings().setJavaScriptEnabled(true);//允许执行JS
		
		if(domStorageEnabled){
			commonWebView.getSettings().setDomStorageEnabled(true);  //设置适用于大部分的Web页面的DOM storage已启用状态
		}
		
		WebChromeClient wvcc = new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Page titles replace the top label only when no title resource was passed, so
				// titleResId is still -1.
				if (titleResId < 0) {
					//当上一个页面都没有传递titleResId的值时，web端可以自己传递标题动态显示
					setTopLabel(title);
				}
			}
		};
		commonWebView.setWebChromeClient(wvcc);
		
		/** 供Web页面调用的接口**/
		jstroJava = new JsToJava();
		// Exposes the @JavascriptInterface methods of jstroJava to page scripts as
		// window.appjscall.
		commonWebView.addJavascriptInterface(jstroJava, "appjscall");
		
		setReturnBtn(false);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		
		if (commonWebView != null) {
			commonWebView.clearHistory();
			commonWebView.clearView();
		}
	};


	public void onBackPressed() {
		goBack();
	}



	/**
	 * <br>功能简述:执行返回操作
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void goBack(){
		//适用于通用Html 1级界面
		if(isShowBottom && commonWebView != null){
			// canGoBackOrForward(-2) is false when fewer than two entries lie behind the current
			// page. The goBack below would then land on the first page, so the return button is
			// greyed out again. Example: with history A→B and B showing, -2 is impossible, the
			// button is disabled and the view returns to A.
			if(!commonWebView.canGoBackOrForward(-2)){//判断能否返回2级界面
				setReturnBtn(false);
			}
		}
		
		// Back steps through WebView history first and closes the activity only when there is
		// nothing left to go back to.
		if (commonWebView != null && commonWebView.canGoBack()) {
			commonWebView.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			finish();
		}
		
	}
	
	
	
	@Override
	public void doClickLeftBtn() {
		// In bottom-bar mode the top-left button closes the page at once, while the bottom return
		// button and system back step through history.
		if(isShowBottom){
			finish();
		}else{
			goBack();
		}
	}

	/**
	 * Used only in bottom-bar mode; it reads the activity's progressView, ivRefresh and tvReturn,
	 * so it depends on initView having bound them first.
	 */
	private class DiyWebViewClient extends WebViewClient {
		private Context context;

		public DiyWebViewClient(Context context) {
			this.context = context;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressView.setVisibility(View.VISIBLE);
			ivRefresh.setVisibility(View.INVISIBLE);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressView.setVisibility(View.INVISIBLE);
			ivRefresh.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Only the progress view is hidden here. The refresh icon stays as onPageStarted left
			// it until onPageFinished, if it runs, shows it.
			progressView.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			handler.cancel();// 证书校验失败时取消加载
		}

		// 页面内跳转后启用返回按钮，由WebView自行加载
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any link followed inside the page counts as a deeper page, so the return button
			// becomes usable.
			setReturnBtn(true);
			
			// Returning false lets this WebView load the link itself instead of passing it to
			// another app.
			return false;
		}
	}
	

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Called for the CommonHtmlUrlReq built in sendGetHtmlUrlReq; the provider's result is
		// then handed to handleResponse.
		return CommonHtmlUrlProvider.getInstance(CommonHtmlActivity.this).getURL(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (task != null) {
			task.closeProgressDialog();
		}
		// A null response does nothing beyond closing the dialog. Code "100" casts the response to
		// CommonHtmlUrlRes and loads its URL, and any other code shows the server's description.
		if (response != null) {
			String code = response.getCode();
			// 100：成功
			if("100".equals(code)){
				CommonHtmlUrlRes res = (CommonHtmlUrlRes) response;
				String Url = res.getUrl();
				if(!TextUtils.isEmpty(Url)){
					commonWebView.loadUrl(Url);
				}else{
					this.makeText("接口调用异常：服务返回URL为空,请返回再试！");
					LogUtil2.logError(this.getClass(),"CommonHtmlUrlRes.GetUrl is empty");
				}
				
			}else{
				makeText(response.getDesc());
			}
		}
		
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The return button uses the same history logic as system back, and the refresh icon
		// reloads the current page; super.onClick runs first for ids the base class handles.
		switch (view.getId()) {
		case R.id.tv_return:
			goBack();
			break;
		case R.id.iv_refresh:
			commonWebView.reload();
			break;
		default:
			break;
		}
	}

	/**
	 * Bound as appjscall. It is also the date listener, so the date picked in the dialog opened by
	 * showDatePicker comes back to onDateSet and then to the page.
	 */
	class JsToJava implements DatePickerDialog.OnDateSetListener{ 
		
	     @JavascriptInterface
	     public void statClickEvt(String event) { 
	    	 // Passes the event string from the page unchanged to StatisticsUtil.addPV, with this
	    	 // activity as context.
	    	 StatisticsUtil.addPV(CommonHtmlActivity.this, event);
	     }
		 
		 /** 
		  * <br>功能简述:弹出时间选择器
		  * <br>功能详细描述:
		  * <br>注意:
		  */
	     @JavascriptInterface
	     public void showDatePicker(long defaultDate) {
			// 给DatePickerDialog准备好值
			final Calendar calendar = Calendar.getInstance();
			// defaultDate is read as epoch milliseconds. For example, 0 opens the picker at the
			// start of 1970, shifted by the device time zone.
			calendar.setTimeInMillis(defaultDate);
			 
			// The page calls this on the WebView's bridge thread; the dialog is built and shown on
			// the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DatePickerDialog dateDialog = new DatePickerDialog(CommonHtmlActivity.this, JsToJava.this,
							 calendar.get(Calendar.YEAR),
				                calendar.get(Calendar.MONTH),
				                calendar.get(Calendar.DAY_OF_MONTH));
					dateDialog.show();
				}
			});
		 }
	     
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// A fresh Calendar keeps the current time of day and only its date fields are
			// replaced, so the value sent back carries the present hour and minute on the picked
			// day. monthOfYear is zero-based like Calendar.MONTH, so March arrives as 2. The
			// millisecond value is then passed to window.DatePickerLocal.setDate by loading a
			// javascript: URL.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DATE, dayOfMonth);
			
			//回调js方法
			commonWebView.loadUrl("javascript:window.DatePickerLocal.setDate("+ calendar.getTimeInMillis() +")");
		}
	} 
	
}
