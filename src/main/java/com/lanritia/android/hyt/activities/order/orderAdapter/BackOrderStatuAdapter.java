package com.lanritia.android.hyt.activities.order.orderAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice list of refund-order statuses; the count view shows how many are checked.
 */
public class BackOrderStatuAdapter extends BaseAdapter {

	private List<CommonLabelValueItem> list = new ArrayList<CommonLabelValueItem>();
	private TextView tv;

	public BackOrderStatuAdapter(Context context) {
	}

	public void setTv(TextView tv) {
		this.tv = tv;
	}

	public void setList(List<CommonLabelValueItem> list) {
		this.list = list == null ? new ArrayList<CommonLabelValueItem>() : list;
	}

	@Override
	public void notifyDataSetChanged() {
		if (tv != null) {
			int n = 0;
			for (CommonLabelValueItem item : list) {
				if (item.isChecked()) {
					n++;
				}
			}
			tv.setText(String.valueOf(n));
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommonLabelValueItem getItem(int position) {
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
		CommonLabelValueItem item = getItem(position);
		CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
		text.setText(item.getLabel());
		text.setChecked(item.isChecked());
		return convertView;
	}
}
