package com.lanritia.android.hyt.activities.shop.myshop;

import android.content.Context;

import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;

/**
 * Shop rows of ChooseOnlyShopActivity: shop name, shop code, checked state.
 */
public class ChooseOnlyShopAdapter extends ChooseItemAdapter<Shop> {

	public ChooseOnlyShopAdapter(Context context) {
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
