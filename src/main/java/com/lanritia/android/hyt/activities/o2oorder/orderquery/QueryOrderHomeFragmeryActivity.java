/*
 * Screen with two mutually exclusive ToggleButtons that switch one FrameLayout between an order
 * query fragment and a return-order query fragment. Each fragment is created only the first time
 * its tab is chosen, then hidden or shown afterwards, and is tagged with its class name. After
 * recreation, onCreate finds any restored fragments by that tag. onCreate ends by simulating a
 * click on the order button, so onClick picks the first tab.
 */
package com.lanritia.android.hyt.activities.o2oorder.orderquery;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ToggleButton;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;
import com.lanritia.android.hyt.activities.o2oorder.orderquery.fragmery.QueryBackOrderFragment;
import com.lanritia.android.hyt.activities.o2oorder.orderquery.fragmery.QueryOrderFragment;
import com.lanritia.stat.utils.StatisticsUtil;

public class QueryOrderHomeFragmeryActivity extends BaseFragmentActivity {

	private ToggleButton orderToggleButton;
	private ToggleButton backOrderToggleButton;

	private QueryBackOrderFragment querBackOrderFtagment;
	private QueryOrderFragment queryOrderFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTopLabel("订单明细查询");
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setContentView(R.layout.query_order_home_framery_activity);
		initView();
		// After recreation the FragmentManager has already restored the fragments. Taking the
		// references back by tag stops onClick from adding a second copy and lets it hide the
		// restored ones.
		if (savedInstanceState != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			queryOrderFragment = (QueryOrderFragment) fragmentManager.findFragmentByTag(QueryOrderFragment.class.getName());
			querBackOrderFtagment = (QueryBackOrderFragment) fragmentManager.findFragmentByTag(QueryBackOrderFragment.class.getName());
		}
		// initView must run first: it installs this activity as the listener, so performClick
		// reaches onClick and opens the order tab.
		orderToggleButton.performClick();

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Both fragments are hidden first, so only the one chosen below is visible after commit.
		if (queryOrderFragment != null) {
			fragmentTransaction.hide(queryOrderFragment);
		}
		if (querBackOrderFtagment != null) {
			fragmentTransaction.hide(querBackOrderFtagment);
		}
		
		switch (v.getId()) {
		case R.id.order_toggleButton:
			orderToggleButton.setChecked(true);
			// The active button becomes unclickable, so tapping the current tab again cannot
			// toggle it off or rebuild the transaction.
			orderToggleButton.setClickable(false);
			backOrderToggleButton.setChecked(false);
			backOrderToggleButton.setClickable(true);

			// A page view is recorded only for the order tab; the return-order branch records
			// none.
			StatisticsUtil.addPV(this,"0401");

			// The fragment is built lazily and tagged with its class name, the tag onCreate uses
			// to find it after recreation.
			if (queryOrderFragment == null) {
				queryOrderFragment = new QueryOrderFragment();
				fragmentTransaction.add(R.id.orderQuery_Framelayout,queryOrderFragment, QueryOrderFragment.class.getName());
			} else {
				fragmentTransaction.show(queryOrderFragment);
			}
			fragmentTransaction.commit();
			break;
		case R.id.back_order_toggleButton:
			backOrderToggleButton.setChecked(true);
			backOrderToggleButton.setClickable(false);
			orderToggleButton.setChecked(false);
			orderToggleButton.setClickable(true);
			// Same lazy add-or-show pattern as the order tab, with its own tag.
			if (querBackOrderFtagment == null) {
				querBackOrderFtagment = new QueryBackOrderFragment();
				fragmentTransaction.add(R.id.orderQuery_Framelayout,querBackOrderFtagment, QueryBackOrderFragment.class.getName());
			} else {
				fragmentTransaction.show(querBackOrderFtagment);
			}
			fragmentTransaction.commit();
			break;

		default:
			break;
		}
	}

	/**
	 * Called from onCreate before the restore lookup and the simulated click, both of which rely
	 * on these fields and listeners.
	 */
	private void initView() {
		orderToggleButton = (ToggleButton) findViewById(R.id.order_toggleButton);
		backOrderToggleButton = (ToggleButton) findViewById(R.id.back_order_toggleButton);
		orderToggleButton.setOnClickListener(this);
		backOrderToggleButton.setOnClickListener(this);		
	}
	
}
