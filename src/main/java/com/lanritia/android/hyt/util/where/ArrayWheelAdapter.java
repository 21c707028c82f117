/*
 * Supplies a wheel with province names from a list of ProvinceTable rows, one item per row in list
 * order.
 */
package com.lanritia.android.hyt.util.where;

import android.content.Context;

import com.lanritia.android.hyt.db.table.ProvinceTable;

import java.util.List;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private List<ProvinceTable> cList;

	public ArrayWheelAdapter(Context context, List<ProvinceTable> cList) {
		super(context);
		// The list reference is stored, so later changes to it show up in the wheel.
		this.cList = cList;

	}

	@Override
	public CharSequence getItemText(int index) {
		// An out-of-range index returns null rather than throwing.
		if (index >= 0 && index < cList.size()) {
			return cList.get(index).getName();

		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return cList.size();
	}

}
