package com.lanritia.android.hyt.activities.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanritia.android.hyt.activities.common.bean.CommonMultiSelectListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice rows of CommonMultiSelectActivity; the count view shows how many are ticked.
 */
public class CommonMultiSelectAdapter extends BaseAdapter {

	private final List<CommonMultiSelectListItem> list = new ArrayList<CommonMultiSelectListItem>();
	private TextView numView;

	public CommonMultiSelectAdapter(Context context) {
	}

	public void addList(List<CommonMultiSelectListItem> items) {
		if (items != null) {
			list.addAll(items);
		}
	}

	public List<CommonMultiSelectListItem> getList() {
		return list;
	}

	public void clear() {
		list.clear();
	}

	public void setView(TextView numView) {
		this.numView = numView;
	}

	@Override
	public void notifyDataSetChanged() {
		if (numView != null) {
			int n = 0;
			for (CommonMultiSelectListItem item : list) {
				if (item.isChecked()) {
					n++;
				}
			}
			numView.setText(String.valueOf(n));
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommonMultiSelectListItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					android.R.layout.simple_list_item_multiple_choice, parent, false);
		}
		CommonMultiSelectListItem item = getItem(position);
		CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
		text.setText(item.getName());
		text.setChecked(item.isChecked());
		return convertView;
	}
}
