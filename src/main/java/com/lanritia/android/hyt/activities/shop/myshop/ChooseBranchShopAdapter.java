package com.lanritia.android.hyt.activities.shop.myshop;

import android.content.Context;

import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;

/**
 * Shop rows of ChooseBranchShopActivity: shop name, shop code, checked state.
 */
public class ChooseBranchShopAdapter extends ChooseItemAdapter<Shop> {

	public ChooseBranchShopAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(Shop item) {
		return item.getShopName();
	}

	@Override
	protected String getCode(Shop item) {
		return item.getShopCode();
	}

	@Override
	protected boolean isChecked(Shop item) {
		return item.isChecked();
	}
}
