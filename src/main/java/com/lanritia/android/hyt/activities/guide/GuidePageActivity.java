/*
 * Full-screen one-time hint page. activeView opens it only while the stored boolean for the given
 * key is true, then sets that flag to false. The caller's opening code picks the background, and a
 * tap anywhere or the back key closes the page. A FinishBroastCastReceiver for the finish action
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.lanritia.android.hyt.activities.guide;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.broadcastReceiver.FinishBroastCastReceiver;
import com.lanritia.android.hyt.util.StorageUtils;

/**
 * @title 引导页
 */
public class GuidePageActivity extends Activity {
	
	public static final int FROM_PUBLISH_PRODUCT = 0;

	public static final String GOTO_GUIDE_PAGE_EXTRA = "guide_extra";
	private int mFrom;

	private View mPageView;
	
	private FinishBroastCastReceiver finishBroastCastReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.guide_page_activity);
		// A missing extra defaults to 0, which equals FROM_PUBLISH_PRODUCT, so that background
		// also shows when no extra is sent.
		mFrom = startFrom();
		setPageBackground();
		
		registerReceiver();
	}
	
	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanritia.android.hyt.action.finish");
		finishBroastCastReceiver = new FinishBroastCastReceiver();
		registerReceiver(finishBroastCastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishBroastCastReceiver);
	}
	
	private void setPageBackground(){
		mPageView = findViewById(R.id.guidepage);
		switch (mFrom) {
		case FROM_PUBLISH_PRODUCT:
			mPageView.setBackgroundResource(R.drawable.guidepage1);
			break;
		// Any other code keeps the layout's own background.
		default:
			break;
		}
		mPageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuidePageActivity.this.finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back is routed through the click handler, so both ways of leaving end in the same finish
		// call.
		mPageView.performClick();
	}

	private int startFrom() {
		return getIntent().getIntExtra(GOTO_GUIDE_PAGE_EXTRA, 0);
	}

	public static void activeView(Activity curActivty, String key,
			int openForm) {
		// The page is started and the flag is cleared together, so a later call with the same key
		// does nothing.
		boolean isfirstopen = StorageUtils.getBooleanShareValue(curActivty, key);
		if (isfirstopen) {
			Intent intent = new Intent(curActivty, GuidePageActivity.class);
			intent.putExtra(GuidePageActivity.GOTO_GUIDE_PAGE_EXTRA, openForm);
			curActivty.startActivity(intent);
			StorageUtils.setBooleanShareValue(curActivty, key, false);
		}
	}
}
