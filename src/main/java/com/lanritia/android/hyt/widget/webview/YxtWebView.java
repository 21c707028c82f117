/*
 * WebView subclass that lays a thin horizontal progress bar over the page and applies one fixed
 * set of settings when it is built. Its chrome client drives the bar from load progress, and
 * YxtWebViewClient handles navigation. setmCallBack exposes an H5Callback to page scripts under
 * the name "newhyt". destroyWebView tears the view down and resets titleSet to true.
 */
package com.lanritia.android.hyt.widget.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class YxtWebView extends WebView{
	/**
	 * Only stored and read here, and set back to true by destroyWebView.
	 */
	private boolean titleSet = true;
	private H5Callback jsCallback ;
	
	private Context context;
	private ProgressBar progressBar;

	
	public YxtWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Takes the view's own context rather than the argument, and must be set before initView,
		// which uses it.
		this.context = getContext();
		initView();
	}
	

	public YxtWebView(Context context) {
		super(context);
		this.context = getContext();
		initView();
	}
	
	/**
	 * 设置callback
	 * @param callback {@link H5Callback}
	 */
	public void setmCallBack(H5Callback callback){
		this.jsCallback = callback;
		// Each call registers under the same "newhyt" name, so the latest callback is the one
		// scripts reach.
		this.addJavascriptInterface(jsCallback, "newhyt");
	}

	
	
	
	public boolean isTitleSet() {
		return titleSet;
	}


	public void setSetTitle(boolean titleSet) {
		this.titleSet = titleSet;
	}


	private void initView(){
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// The bar fills the width and is 10 pixels high, as the constructor takes raw pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 10);
		progressBar.setLayoutParams(params);
		progressBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.layerlist_webview_loading_progressbar_bg));
		addView(progressBar);

		progressBar.setVisibility(View.VISIBLE);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
	
				// A zero or negative value is shown as 10, so a load that has just started still
				// shows a visible sliver.
				if(newProgress <= 0)
					newProgress = 10;
				// At 100 the bar is hidden. Any later value below 100 shows it again through the
				// branch below.
				if (100 == newProgress) {
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
	
			}
	
		});

		
		setWebViewClient(new YxtWebViewClient(context));
		
		if (Build.VERSION.SDK_INT >= 21) {
			getSettings().setMixedContentMode(2);
		}
		setScrollBarStyle(0);
		getSettings().setBlockNetworkImage(false);
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		getSettings().setAllowFileAccess(true);
		getSettings().setDatabaseEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 打开本地缓存
		String appCacheDir = this.getContext().getCacheDir().getAbsolutePath() + "/webcache";
		getSettings().setAppCachePath(appCacheDir);
		getSettings().setDatabasePath(appCacheDir);
	
	}
	
	/**
	 * destroy() comes after the clearing calls because the view is no longer usable once it has
	 * run.
	 */
	public void destroyWebView() {
		clearHistory();
		removeAllViews();
		clearFormData();
		freeMemory();
		destroy();
		titleSet = true;
	}
	

}
