/*
 * Shows a product detail page inside the inherited web view and adds two top-bar icons that call
 * JavaScript functions on the loaded page. onCreate sets the title and then builds the bar,
 * recording an analytics event with the product's code and name. Back presses and the left button
 * go back through web history first and close the page only when there is no history left. start2
 * opens the page with a URL, a source tag and a title resource.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.util.AnalyticsUtil;

import java.util.HashMap;
import java.util.Map;

public class GoodDetailActivity extends H5Activity{

	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_SPU = "SPU";
	public static final String EXTRA_IS_SPECIAL_OFFER = "IS_SPECTIAL_OFFER";
	public static final String EXTRA_SPECIAL_OFFER_CODE = "specialofferCode";
	public static final String EXTRA_GROUP_CODE = "groupCode";
	public static final String EXTRA_TMS_CODE = "tmsCode";
	public static final String EXTRA_FROM = "from";
	private ImageView orderIcon;
	private ImageView shareIcon;

	private String tmsCode;
	private String productName;
	private boolean cutEnabled = false;
	/**
	 * Public and static, so its value is shared by every instance of this page.
	 */
	public static boolean sFlag=false;


	@Override
	protected String getStatPageCode() {
		return "1401";
	}
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("商品详情");
		// setupTopBar looks up views by id, so it has to run after super.onCreate.
		setupTopBar();
	}
	
	@Override
	public void onBackPressed() {
		goBack();
	}
	@Override
	public void doClickLeftBtn() {
		goBack();
	}
	private void goBack(){
		// Going back moves through the web view's history first and finishes the page only when it
		// can go back no further.
		if(webView!=null&&webView.canGoBack()){
			webView.goBack();
		}else{
			finish();
		}
	}
	
	
	private void trackPage(){
		tmsCode = getIntent().getStringExtra(EXTRA_TMS_CODE);
		// A missing or empty name becomes "", and the event value becomes "(" + tmsCode + ")" +
		// name. For example, code "T1" with no name gives "(T1)", and a missing code shows up as
		// "(null)".
		productName = TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_NAME))?"":getIntent().getStringExtra(EXTRA_NAME);
		HashMap<String, String> ext = new HashMap<String, String>();
		ext.put("tspsp", "(" + tmsCode + ")" + productName);
		AnalyticsUtil.recordEvent("tspsp", ext);
		
	}
	private void setupTopBar(){
		
		trackPage();
		LinearLayout lineheaderLayout = (LinearLayout) GoodDetailActivity.this.findViewById(R.id.guestor_order_home_top_layout);
		orderIcon = (ImageView) lineheaderLayout.findViewById(R.id.order);
		shareIcon = (ImageView) lineheaderLayout.findViewById(R.id.shopping_card);
		// The order icon shows the hidden drawable when cutting is on and the visible one when it
		// is off, and it starts in the off state.
		orderIcon.setImageDrawable(getResources().getDrawable(cutEnabled?R.drawable.hidden:R.drawable.visible));
		shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.fenxiang));
		lineheaderLayout.setVisibility(View.VISIBLE);
		// from tuihuodong page so don't show share button
		if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_FROM))&&getIntent().getStringExtra(EXTRA_FROM).equals("tuihuodong")
				
			){
			shareIcon.setVisibility(View.GONE);
		}
		
		shareIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Sharing runs a JavaScript function on the loaded page; the app itself builds no
				// share data here.
				webView.loadUrl("javascript:window.genShareInfo()");
				
			}
		});

		orderIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AnalyticsUtil.trackEvent("tspspfx");
				// Flips the flag, updates the icon to match, and passes the account-manager flag
				// to the page's toggleCut function.
				cutEnabled = !cutEnabled;
				orderIcon.setImageDrawable(GoodDetailActivity.this.getResources().getDrawable(cutEnabled?R.drawable.hidden:R.drawable.visible));
				webView.loadUrl("javascript:window.toggleCut("+ LoginInfoStore.getInstance(GoodDetailActivity.this).isAccountManager()+")");
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this page from ModuleChangeNotifier when it is destroyed.
		ModuleChangeNotifier.getInstance(this).removeListener(this);
		
	}
	/**
	 * The "html_url" and "title_resid" extras are passed for the web-view base class; EXTRA_FROM
	 * is the tag setupTopBar checks when deciding whether to hide the share icon.
	 */
	public static void start2(Activity ctx,String htmlUrl,String from,int titleResid) {
		Intent intent = new Intent(ctx, GoodDetailActivity.class);
		intent.putExtra(EXTRA_FROM, from);
		intent.putExtra("html_url", htmlUrl);
		intent.putExtra("title_resid", titleResid);
		ctx.startActivity(intent);
		
	}
	@Override
	public void finshActivity() {
		finish();
		
	}
}
