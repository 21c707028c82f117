package com.lanritia.android.hyt.activities.shop.adapter;

import android.content.Context;

import com.lanritia.android.hyt.util.where.AbstractWheelTextAdapter;

/**
 * Wheel adapter of the date/time picker dialogs: one text per slot ("2024年", "3月", "9时"...).
 */
public class DateTimeAdapter extends AbstractWheelTextAdapter {

	private String[] items;

	public DateTimeAdapter(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return getItemTextString(index);
	}

	/** The text of the slot; "" when the index is out of range. */
	public String getItemTextString(int index) {
		if (items == null || index < 0 || index >= items.length) {
			return "";
		}
		return items[index];
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}
}
