package com.lanritia.android.hyt.activities.shop.onlineorder.distribute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.db.LabelValueDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery range options (label/value group "delivery_range"); the row whose value is the current
 * one is checked.
 */
public class DistributeSettingAdapter extends BaseAdapter {

	private final Context context;
	private final List<CommonLabelValueItem> items = new ArrayList<CommonLabelValueItem>();
	private String currentIndexVale;

	public DistributeSettingAdapter(Context context) {
		this.context = context;
		List<CommonLabelValueItem> ranges = LabelValueDataManager.getInstance(context).findByGroup("delivery_range");
		if (ranges != null) {
			items.addAll(ranges);
		}
	}

	public void setCurrentIndexVale(String value) {
		this.currentIndexVale = value;
		notifyDataSetChanged();
	}

	public String getCurrentIndexVale() {
		return currentIndexVale;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_shop_item, parent, false);
		}
		CommonLabelValueItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.item1)).setText(item.getLabel() + "公里");
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		checkBox.setFocusable(false);
		checkBox.setClickable(false);
		checkBox.setChecked(item.getValue() != null && item.getValue().equals(currentIndexVale));
		return convertView;
	}
}
