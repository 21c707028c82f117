/*
 * Hosts four bottom tabs in a TabHost, each tab's content being an intent for a different activity
 * (home, messages, business circle, shop), and controls an unread badge on the second tab's
 * indicator. onCreate builds the tabs, stores this instance in the application object, registers a
 * receiver for a finish action, starts the push SDK and the chat connection listener, and selects
 * a tab from the tab_index extra. onNewIntent applies the same extra when the activity is brought
 * back. onDestroy undoes the receiver and application registrations.
 */
package com.lanritia.android.hyt.activities.tabs;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.igexin.sdk.PushManager;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.businesscircle.BusinessCircleActivity;
import com.lanritia.android.hyt.activities.home.HomeActivity;
import com.lanritia.android.hyt.activities.message.MessageHomeActivity;
import com.lanritia.android.hyt.activities.message.chat.emlisener.HytHXConnection;
import com.lanritia.android.hyt.activities.shop.ShopActivity;
import com.lanritia.android.hyt.broadcastReceiver.FinishBroastCastReceiver;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * 主TABS容器类
 * 
 */
public class TabsOfBottomActivity extends TabActivity {
	/**
	 * Extra key whose int value is the zero-based tab position in the order tabs are added below,
	 * so 1 selects the message tab; if extras exist but this key is missing, tab 0 is chosen.
	 */
	public static final String EXTRA_TAB_INDEX = "tab_index";

	/**
	 * Tab tags; onTabChanged compares against them to pick the page-view code for the chosen tab.
	 */
	private static final String TAB_1 = "tab1";

	private static final String TAB_2 = "tab2";
	
	private static final String TAB_3 = "tab3";
	
	private static final String TAB_4 = "tab4";

	/**
	 * Created in registerReceiver, which onCreate calls, so it is set by the time onDestroy
	 * unregisters it.
	 */
	private FinishBroastCastReceiver finishBroastCastReceiver;
	
	/** 未读 */
	private TextView messageNumTextView;
	
	/** 未读数量 */
	private int messageNum = 0;
	
	/**
	 * 修改消息未读数量
	 * @param messageNum
	 */
	public void setMessageNum(int messageNum) {
		// Zero hides the badge on the caller's thread and leaves the stored count as it was; a
		// nonzero value is stored and the visibility change goes through runOnUiThread.
		if(messageNum == 0){
			messageNumTextView.setVisibility(View.GONE);
		} else {
			this.messageNum = messageNum;
			// Views may only be changed on the UI thread; runOnUiThread runs the block at once
			// when already there, otherwise posts it.
			runOnUiThread(new Runnable() {
				public void run() {
					// Reads the field rather than the parameter, so the badge reflects the count
					// at the moment the block runs; only visibility changes, not the badge text.
					messageNumTextView.setVisibility(TabsOfBottomActivity.this.messageNum==0?View.GONE:View.VISIBLE);
				}
			});
		}
	}
	
	/**
	 * Adds a delta to the stored count, e.g. 3 plus 2 gives 5 and the badge shows; a delta that
	 * brings the total to 0 hides it, and a delta of 0 returns early.
	 */
	public void addMessageNum(int messageNum) {
		if(messageNum == 0){
			return;
		}
		this.messageNum += messageNum;
		runOnUiThread(new Runnable() {
			public void run() {
				messageNumTextView.setVisibility(TabsOfBottomActivity.this.messageNum==0?View.GONE:View.VISIBLE);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_of_bottom_activity);
		StatisticsUtil.addPV(this, "0000");
		// Publishes this instance on the application object; onDestroy sets it back to null.
		HytApplication.getInstance().setTabActivity(this);
		HytApplication.addActivity(this);

		View tabBtnHome = getLayoutInflater().inflate(R.layout.tab_bottom_home, null);
		View tabBtnMsgShop = getLayoutInflater().inflate(R.layout.tab_bottom_msg_shop, null);
		// The badge lives inside the second tab's indicator, so it must be found here before that
		// tab is added; the badge methods rely on onCreate having run.
		messageNumTextView = (TextView)tabBtnMsgShop.findViewById(R.id.messageNum_TextView);
		
		View tabBtnBS = getLayoutInflater().inflate(R.layout.tab_bottom_busines_circle, null);
		View tabBtnMine = getLayoutInflater().inflate(R.layout.tab_bottom_mine, null);

		Intent displaySearchsIntent=new Intent();
		displaySearchsIntent.setClass(this, HomeActivity.class);	
		Intent displaySearchsIntent1=new Intent();
		displaySearchsIntent1.setClass(this, MessageHomeActivity.class);
		Intent displaySearchsIntent2=new Intent();
		displaySearchsIntent2.setClass(this, BusinessCircleActivity.class);
		Intent displaySearchsIntent3=new Intent();
		displaySearchsIntent3.setClass(this,ShopActivity.class);			
		
		final TabHost tabHost = getTabHost(); // The activity TabHost
		// The order of these calls fixes the tab indexes: 0 home, 1 messages, 2 business circle, 3
		// shop.
		tabHost.addTab(tabHost.newTabSpec(TAB_1).setIndicator(tabBtnHome).setContent(displaySearchsIntent));
		tabHost.addTab(tabHost.newTabSpec(TAB_2).setIndicator(tabBtnMsgShop).setContent(displaySearchsIntent1));
		tabHost.addTab(tabHost.newTabSpec(TAB_3).setIndicator(tabBtnBS).setContent(displaySearchsIntent2));
		tabHost.addTab(tabHost.newTabSpec(TAB_4).setIndicator(tabBtnMine).setContent(displaySearchsIntent3));
		registerReceiver();
		// Set after the tabs are added, so selecting the first tab while adding does not trigger
		// it; later tab switches, including the one from tab_index, do.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {

				FrameLayout tabsContent = tabHost.getTabContentView();
				// Applied on every tab switch so the content area keeps the same background
				// whichever activity is shown.
				tabsContent.setBackgroundColor(Color.rgb(247, 247, 247));
				if (tabId.equals(TAB_1)) {
					addPv("000000");
				} else if (tabId.equals(TAB_2)) {
					addPv("000001");
				} else if (tabId.equals(TAB_3)) {
					addPv("000002");
				} else if (tabId.equals(TAB_4)) {
					addPv("000003");
				}
			}
		});
		PushManager.getInstance().initialize(getApplicationContext());
		Intent intent = getIntent();
		// An intent without extras keeps whatever tab is current.
		if (intent.getExtras() != null) {
			getTabHost().setCurrentTab(intent.getIntExtra(EXTRA_TAB_INDEX, 0));
		}
		
		// The chat connection singleton receives this activity as its context and is then added as
		// a connection listener; onResume re-points it to this activity.
		HytHXConnection.getInstance(this).upContext(this);
		EMChatManager.getInstance().addConnectionListener(HytHXConnection.getInstance(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		HytHXConnection.getInstance(TabsOfBottomActivity.this).upContext(TabsOfBottomActivity.this);
	}

	private void addPv(String code) {
		StatisticsUtil.addPV(this, code);
	}

	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanritia.android.hyt.action.finish");
		finishBroastCastReceiver = new FinishBroastCastReceiver();
		this.registerReceiver(finishBroastCastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Unregistered here because onCreate registered it; the application's reference is cleared
		// before super.onDestroy.
		unregisterReceiver(finishBroastCastReceiver);
		HytApplication.removeActivity(this);
		HytApplication.getInstance().setTabActivity(null);
		super.onDestroy();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil2.logInfo("xudong", "tabs onnewintent");
		// Uses the new intent directly, since getIntent still returns the one that started the
		// activity.
		if (intent.getExtras() != null) {
			getTabHost().setCurrentTab(intent.getIntExtra(EXTRA_TAB_INDEX, 0));
		}
	}
	
}
