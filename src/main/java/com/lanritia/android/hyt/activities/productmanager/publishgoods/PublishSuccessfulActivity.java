/*
 * Confirmation screen shown after a goods item is added, with a Done button at the top left.
 * Continuing returns to an existing PublishGoodsActivity, the goods-manager button opens
 * ProductOnSellOrRemoveActivity, and both Done and the back key return to the bottom-tabs home.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.productmanager.ProductOnSellOrRemoveActivity;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;

/**
 * 商品添加成功页面
 * 
 */
public class PublishSuccessfulActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_goods_successful_activity);
		super.setTopLeftTextViewVisibility(View.VISIBLE);
		super.setTopLeftTextView("完成");
		setTopLabel("添加成功");
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.goon_add_btn:
			Intent intentAddGoods = new Intent(PublishSuccessfulActivity.this, PublishGoodsActivity.class);
			// CLEAR_TOP with SINGLE_TOP finishes the screens above an existing
			// PublishGoodsActivity and delivers this intent to its onNewIntent, which refreshes
			// its list.
			intentAddGoods.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intentAddGoods);
			break;
		case R.id.goods_manager:
			Intent manager = new Intent(PublishSuccessfulActivity.this, ProductOnSellOrRemoveActivity.class);
			startActivity(manager);
			break;
		}
	}
	
	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		//执行完成
		Intent homeIntent = new Intent(this, TabsOfBottomActivity.class);
		// Uses the same flags, so the existing home tabs instance is reused and the publishing
		// screens above it are cleared.
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(homeIntent);
	}

	//物理返回键
	@Override
	public void onBackPressed() {
		// The back key follows the Done path, so it goes home instead of back into the publishing
		// flow.
		doClickLeftBtn();
	}
}
