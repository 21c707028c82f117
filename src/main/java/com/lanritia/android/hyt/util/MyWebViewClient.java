package com.lanritia.android.hyt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 通用的WebViewClient：页面加载时显示进度视图（可为空），加载完成或出错时隐藏；页面内链接由WebView自行加载，证书校验失败时取消加载。
 */
public class MyWebViewClient extends WebViewClient {

	private Context context;
	private View progressView;

	public MyWebViewClient(Context context) {
		this(context, null);
	}

	public MyWebViewClient(Context context, View progressView) {
		this.context = context;
		this.progressView = progressView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();// 证书校验失败时取消加载
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
