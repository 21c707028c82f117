/*
 * Handles navigation events for YxtWebView. After every page load it fires a synthetic
 * 'deviceready' DOM event, so page scripts waiting on that event start running. Links with the
 * tel: scheme are handed to the dialer as a call intent, and all other URLs load in the view. The
 * other overrides only pass through to the base class.
 */
package com.lanritia.android.hyt.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;

import com.lanritia.android.hyt.util.LogUtil2;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class YxtWebViewClient extends WebViewClient{
	private Context context;
	public YxtWebViewClient(Context context){
		// Kept so shouldOverrideUrlLoading can start the call activity.
		this.context = context;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Runs after each finished load, including reloads, so a page can receive 'deviceready'
		// more than once.
		view.loadUrl("javascript:document.dispatchEvent(function(){var ev=document.createEvent('HTMLEvents');ev.initEvent('deviceready',false,false);return ev;}());void(0)");
	}
	
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	public void handleSslError(WebView view, SslErrorHandler handler, SslError error){
		// Cancels the request when an SSL error is reported through this method.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil2.logDebug("HYT", url);
		if(url.startsWith("tel:")){  
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));  
            context.startActivity(intent);  
            // True tells the WebView not to load the tel: URL itself. False below lets it load
            // every other URL.
            return true;  
        }
		return false;
	}

	

	@Override
	@SuppressLint("NewApi")
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);

	}
	
}
