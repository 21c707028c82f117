/*
 * Extends WebViewClient so a failed page load shows a placeholder. When the load fails, it
 * inflates a "加载失败" layout and adds it to the WebView's parent at full size. SSL errors cancel the
 * load, and the WebView itself loads every link.
 */
package com.lanritia.android.hyt.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

public class EmptyViewWebViewClient extends WebViewClient {

	private Context context;
	private  View emptyView;

	public EmptyViewWebViewClient(Context context, View emptyView) {
		super();
		this.context = context;

	}

	public EmptyViewWebViewClient(Context context) {
		super();
		this.context = context;

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		
		super.onPageFinished(view, url);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		super.onReceivedError(view, errorCode, description, failingUrl);
		// The WebView's parent must be a ViewGroup or this cast throws; each error adds one more
		// placeholder to it.
		ViewGroup parent = (ViewGroup) view.getParent();
		// Inflating with a null root ignores the layout's own root params, which is why
		// MATCH_PARENT params are set on it below.
		View emptyView = LayoutInflater.from(context).inflate(
				R.layout.product_list_empty_layout, null);
		ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.ivEmpyt);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.empyt_tv);
		ivEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.pinpai_none));
		tvEmpty.setText("加载失败");
		emptyView.setBackgroundColor(context.getResources().getColor(R.color.b10));
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The placeholder goes in as the parent's last child; how it sits against the WebView
		// depends on the parent's layout type.
		parent.addView(emptyView);

	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// cancel() stops the load on any certificate error, so pages with such errors never show.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false means the WebView loads each URL itself instead of passing it to another
		// handler.
		return false;
	}
}
