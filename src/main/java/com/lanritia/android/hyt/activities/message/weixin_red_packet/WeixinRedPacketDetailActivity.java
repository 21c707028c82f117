/*
 * Shows a red packet detail page in a WebView and lets the page's script ask the app to share a
 * link through Weixin. onCreate sets up the WebView and registers the JsToJava bridge, then loads
 * the stored server address joined with the path from the intent. When the page calls shareTo with
 * JSON, it is parsed into a bean and clickShare runs on the main thread. clickShare checks the
 * network, decodes the app icon once, and opens a share panel whose onShare callback sends the
 * bean's title, description and link with that icon.
 */
package com.lanritia.android.hyt.activities.message.weixin_red_packet;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.dorvovel.libshare.OnShareListener;
import com.dorvovel.libshare.ShareControl;
import com.dorvovel.libshare.Weixin;
import com.google.gson.Gson;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.bean.RedPacketJsParamBean;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.MyWebViewClient;

/**
 * 微信红包详情View 
 */
public class WeixinRedPacketDetailActivity extends BaseActivity{
	//红包 的地址
	public static String INFO_URL = "info_url";
	
	private WebView mWebView;
	private View mProgressView;
	/**
	 * Anchor view that the share panel is shown against.
	 */
	private View layout;
	/**
	 * Decoded on the first share and reused by every later share.
	 */
	private Bitmap logoBm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weixin_regpacket_detail_activity);
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(R.string.detail);

		// Must run before loadData, which uses mWebView.
		initWebView();

		String url = getIntent().getStringExtra(INFO_URL);
		loadData(url);
	}

	private void loadData(String url) {
		String ipAddr = HytApplication.getInstance().getIpAddr();

		// Plain concatenation with no separator, so the extra must fit directly after the address;
		// a missing extra appends the text "null".
		String s = ipAddr + url;
		mWebView.loadUrl(s);

	}

	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	private void initWebView() {
		layout = findViewById(R.id.layout);
		mProgressView = findViewById(R.id.progress_layout);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setWebViewClient(new MyWebViewClient(this, mProgressView));
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The page reaches shareTo through the name "appjscall"; it is registered before loadUrl
		// so it is present when the page loads.
		mWebView.addJavascriptInterface(new JsToJava(), "appjscall");
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};
		mWebView.setWebChromeClient(wvcc);
	 }
	private class JsToJava {
		@JavascriptInterface
		public void shareTo(String param) {
			try {
			Gson gson = new Gson();
			// Malformed JSON throws and is caught below, while empty input yields null and is
			// skipped.
			final RedPacketJsParamBean bean = gson.fromJson(param, RedPacketJsParamBean.class);
			if (bean != null) {
				// The page calls this on the WebView's bridge thread; the share panel is shown on
				// the main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						clickShare(bean);
					}
				});
			}
			}catch (Exception e) {
				// On a parse failure the error is only logged and no panel appears.
				LogUtil2.logError("WeixinRedPacketDetailActivity", "shareTo Js 回调参数更是不正确");
			}
		}
	}
	 public void clickShare(final RedPacketJsParamBean bean) {
		// When offline, only a toast is shown and nothing is shared.
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getString(R.string.check_network));
		} else {
			if (logoBm == null) {
				logoBm = BitmapFactory.decodeResource(getResources(),
						R.drawable.app_icon2);
			}
			// A new panel is built on each call.
			ShareControl share = new ShareControl(this, R.layout.share_weixin_redpacket);
			share.setWeixinParam("YOUR_WEIXIN_APP_ID");
			share.show(layout, new OnShareListener() {
				@Override
				public void shareSucc() {
				}
				@Override
				public void shareFail(String errDesc) {
					Toast.makeText(getApplicationContext(),
							errDesc, Toast.LENGTH_LONG).show();
				}
				@Override
				public void onShare(final Weixin weixin,
				        final boolean isTimeline) {
						// isTimeline comes from the panel and picks the share destination.
						weixin.sendUrl(bean.getTitle(), bean.getDesc(), logoBm, bean.getLink(),isTimeline);
				}
				@Override
				public void onShareMama100() {
				}
			});
		}
	}
}
