package com.lanritia.android.hyt.activities.order.orderAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shops a delivery shop can be chosen from; the row shows the shop name and its checked state.
 */
public class ChooseDeliveryShopAdapter extends BaseAdapter {

	private final List<LoginTerminalItem> list = new ArrayList<LoginTerminalItem>();

	public ChooseDeliveryShopAdapter(Context context) {
	}

	public void addList(List<LoginTerminalItem> items) {
		if (items != null) {
			list.addAll(items);
		}
	}

	public void clear() {
		list.clear();
	}

	public List<LoginTerminalItem> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LoginTerminalItem getItem(int position) {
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
					android.R.layout.simple_list_item_single_choice, parent, false);
		}
		LoginTerminalItem item = getItem(position);
		CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
		text.setText(item.getName());
		text.setChecked(item.isChecked());
		return convertView;
	}
}
