/*
 * Feeds a list of ProvinceTable rows to a wheel adapter. Each province's name is shown in the
 * R.id.flag TextView of the province layout and returned as its item text. The list can be passed
 * in or replaced later, and each change is followed by notifyDataChangedEvent.
 */
package com.lanritia.android.hyt.activities.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.util.where.AbstractWheelAdapter;

import java.util.List;

public class ProvinceAdapter extends AbstractWheelAdapter {
	private List<ProvinceTable> provinces;

	public ProvinceAdapter(Context context) {
		// Leaves provinces null, so getCount reports 0 until setProvinces supplies a list.
		super(context, R.layout.province, 0);
	}

	public ProvinceAdapter(Context context, List<ProvinceTable> provinces) {
		super(context, R.layout.province, 0);
		this.provinces = provinces;
		notifyDataChangedEvent();
	}

	public void setProvinces(List<ProvinceTable> provinces) {
		this.provinces = provinces;
		notifyDataChangedEvent();
	}

	// Clears all province names
	public void clearNames() {
		// Blanks each name on the same objects, so anything else holding these ProvinceTable
		// objects sees empty names too.
		for(int i = 0, size = provinces.size(); i < size; i++) {
			ProvinceTable provinceTable = provinces.get(i);
			provinceTable.setName("");
			provinces.set(i, provinceTable);
		}
		notifyDataChangedEvent();
	}

	@Override
	public View getView(int index, View cachedView, ViewGroup parent) {
		View view = super.getView(index, cachedView, parent);
		TextView textView = (TextView) view.findViewById(R.id.flag);
		textView.setText(provinces.get(index).getName());
		return view;
	}

	@Override
	public int getCount() {
		return provinces != null ? provinces.size() : 0;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return provinces.get(index).getName();
	}

	public ProvinceTable getProvince(int position){
		if(provinces == null){
			return null;
		}

		// Out-of-range positions return null instead of throwing. For a list of 3, positions 0 to
		// 2 return rows, while -1 or 3 return null.
		if(position > -1 && position < provinces.size()){
			return provinces.get(position);
		}

		return null;

	}
}
