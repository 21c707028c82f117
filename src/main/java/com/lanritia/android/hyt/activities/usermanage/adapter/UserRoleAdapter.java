package com.lanritia.android.hyt.activities.usermanage.adapter;

import android.content.Context;

import com.lanritia.android.hyt.activities.shop.myshop.ChooseItemAdapter;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;

/**
 * Check list of UserRoleActivity: one row per label/value item with its checked state.
 */
public class UserRoleAdapter extends ChooseItemAdapter<CommonLabelValueItem> {

	public UserRoleAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(CommonLabelValueItem item) {
		return item.getLabel();
	}

	@Override
	protected String getCode(CommonLabelValueItem item) {
		return "";
	}

	@Override
	protected boolean isChecked(CommonLabelValueItem item) {
		return item.isChecked();
	}
}
