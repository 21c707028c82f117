package com.lanritia.android.hyt.activities.shop.myshop;

import android.content.Context;

import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;

/**
 * Type rows of ChooseTradeTypeActivity: label, value, checked state.
 */
public class ChooseTradeTypeAdapter extends ChooseItemAdapter<CommonLabelValueItem> {

	public ChooseTradeTypeAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(CommonLabelValueItem item) {
		return item.getLabel();
	}

	@Override
	protected String getCode(CommonLabelValueItem item) {
		return item.getValue();
	}

	@Override
	protected boolean isChecked(CommonLabelValueItem item) {
		return item.isChecked();
	}
}
