/*
 * Hosts the shop-decoration web page in a WebView and lets its JavaScript open native screens
 * through the JsToJava bridge. onCreate sets the layout, and initView wires the title, progress
 * view and bridge onto the WebView before the page is loaded. When the page asks to change a
 * picture, setTerminalImg starts UploadShopPhotoActivity for a result. onActivityResult then
 * passes the returned image URL back into the page by calling a JavaScript function. Back
 * navigation steps through the WebView history before the activity finishes.
 */
package com.lanritia.android.hyt.activities.myshop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.productmanager.ProductOnSellOrRemoveActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.PublishGoodsActivity;
import com.lanritia.android.hyt.activities.publishactivities.PublishActivitiesListActivity;
import com.lanritia.android.hyt.activities.shopcoupon.CreateCouponActivity;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.MyWebViewClient;
import com.lanritia.stat.utils.StatisticsUtil;

public class ShopfittingActivity extends BaseActivity {

	/**
	 * Relative page path; CommonHtmlUrl.getHtmlUrl3 turns it into the address that is loaded.
	 */
	private final String URL = "/hyt_h5/terminal_decoration/template_list.html";

	private WebView webView;

	private LinearLayout progressLayout;
	
	/**
	 * Extra key under which UploadShopPhotoActivity returns the uploaded image URL.
	 */
	public static final String REQUEST_IMAGE_URL = "new image url";

	public static final int REQUESTCODE = 1;

	private JsToJava jstroJava;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setContentView(R.layout.shop_fitting_activity_layout);
		initView();
		webView.loadUrl(CommonHtmlUrl.getHtmlUrl3(URL, this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UploadShopPhotoActivity sets RESULT_OK only after a successful upload, so backing out of
		// it without uploading leaves the page unchanged.
		if ((Activity.RESULT_OK == resultCode) && (REQUESTCODE == requestCode) && (null != data)) {
			
			final String newImageUrl = data.getStringExtra(ShopfittingActivity.REQUEST_IMAGE_URL);
			
			//同步修改本地模板数据库里面的图片地址
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// 转义后再放入 JS 字符串字面量
					String escapedUrl = newImageUrl == null ? null
							: newImageUrl.replace("\\", "\\\\").replace("'", "\\'");
					String url = "javascript:window.TemplateController.Controller.updateLocalImg ('" + escapedUrl + "')";
					webView.loadUrl(url);
				}
			});
			
		}
	}

	


	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		webView = (WebView) findViewById(R.id.html_webview);
		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

		// 设置标题
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				ShopfittingActivity.this.setTopLabel(title);
			}
		});
		jstroJava = new JsToJava();
		webView.setWebViewClient(new MyWebViewClient(this, progressLayout));
		webView.getSettings().setJavaScriptEnabled(true);
		// Pages loaded here call the JsToJava methods through the object named appjscall.
		webView.addJavascriptInterface(jstroJava, "appjscall");
	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back first walks the page history; the leave statistic is recorded only when the
		// activity actually finishes.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
			StatisticsUtil.addPV(this, "101204");
		}
	}

	@Override
	protected String getStatPageCode() {
		return "1012";
	}

	/**
	 * Methods here are called from page JavaScript on a WebView background thread rather than the
	 * main thread, which is why forwardHomePage posts its WebView call through runOnUiThread.
	 */
	class JsToJava {

		@JavascriptInterface
		public void setTerminalImg(String url) {
			Intent intent = new Intent(ShopfittingActivity.this, UploadShopPhotoActivity.class);
			intent.putExtra(UploadShopPhotoActivity.EXTRA_SHOP_PHOTO_URL, url);
			startActivityForResult(intent, REQUESTCODE);
		}

		@JavascriptInterface
		public void publishGoods() {
			Intent intent = new Intent(ShopfittingActivity.this, PublishGoodsActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void addCoupon() {
			Intent intent = new Intent(ShopfittingActivity.this, CreateCouponActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void addRecommend() {
			Intent intent = new Intent(ShopfittingActivity.this, ProductOnSellOrRemoveActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void addSpecialSale() {
			Intent intent =new Intent(ShopfittingActivity.this,PublishActivitiesListActivity.class);
			
            // The remaining group-purchase count is passed along as coupon_count for the activity
            // list screen.
            int couponCount=HytApplication.getInstance().getGroupPurchaseRemainCount();
			intent.putExtra("coupon_count", couponCount);
			startActivity(intent);
		}

		@JavascriptInterface
		public void addExchange() {
			Intent intent = new Intent(ShopfittingActivity.this, ProductOnSellOrRemoveActivity.class);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void statClickEvt(String benCode){
			
			// The page supplies its own statistics code for each click it wants recorded.
			StatisticsUtil.addPV(ShopfittingActivity.this, benCode);
		}
		@JavascriptInterface
		public void forwardHomePage(){
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if(webView!=null){
						webView.goBack();
					}
				}
			});
		}
	}

}
