/*
 * A menu screen with two entries: one opens BranchShopAccountActivity and the other opens
 * ShopMapActivity. Both views use this activity as their click listener, and onClick picks the
 * target screen by view id after BaseActivity has handled the click.
 */
package com.lanritia.android.hyt.activities.shop.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shop.myshop.BranchShopAccountActivity;
import com.lanritia.android.hyt.activities.shop.myshop.ShopMapActivity;

public class MyBranchsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.my_branchs_activity);
		setTopLabel(R.string.my_shop);
		setLeftButtonVisibility(View.VISIBLE);
		findViewById(R.id.tv_brhsquery).setOnClickListener(this);
		findViewById(R.id.tv_brhsmap).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// BaseActivity's onClick runs first for every click. The two id checks below then start at
		// most one screen, since a view has a single id.
		super.onClick(v);
		if (v.getId() == R.id.tv_brhsquery) {
			startActivity(new Intent(this, BranchShopAccountActivity.class));
		}
		if (v.getId() == R.id.tv_brhsmap) {
			startActivity(new Intent(this, ShopMapActivity.class));
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	
	
}
