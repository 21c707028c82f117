package com.lanritia.android.hyt.activities.order.orderAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of refuse / give-up reasons; the row shows the label and the item's checked state.
 */
public class HytOrderRefuseAdapter extends BaseAdapter {

	private Context context;
	private List<CommonLabelValueItem> data = new ArrayList<CommonLabelValueItem>();

	public HytOrderRefuseAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<CommonLabelValueItem> items) {
		data.clear();
		if (items != null) {
			data.addAll(items);
		}
	}

	public void release() {
		data.clear();
		context = null;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CommonLabelValueItem getItem(int position) {
		return data.get(position);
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
		CommonLabelValueItem item = getItem(position);
		CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
		text.setText(item.getLabel());
		text.setChecked(item.isChecked());
		return convertView;
	}
}
