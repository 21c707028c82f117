package com.lanritia.android.hyt.activities.shop.myshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Check list of the shop/type pickers: each row shows a name and a code with a check box; the
 * optional count view shows how many rows are checked.
 */
public abstract class ChooseItemAdapter<T> extends BaseAdapter {

	protected final Context context;
	private final List<T> list = new ArrayList<T>();
	private TextView countView;

	public ChooseItemAdapter(Context context) {
		this.context = context;
	}

	protected abstract String getName(T item);

	protected abstract String getCode(T item);

	protected abstract boolean isChecked(T item);

	public void setView(TextView countView) {
		this.countView = countView;
	}

	public void addList(List<T> items) {
		if (items != null) {
			list.addAll(items);
		}
	}

	public List<T> getList() {
		return list;
	}

	public void clear() {
		list.clear();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (countView != null) {
			int checked = 0;
			for (T item : list) {
				if (isChecked(item)) {
					checked++;
				}
			}
			countView.setText(String.valueOf(checked));
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
		T item = list.get(position);
		((TextView) convertView.findViewById(R.id.item1)).setText(getName(item));
		((TextView) convertView.findViewById(R.id.item2)).setText(getCode(item));
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		checkBox.setFocusable(false);
		checkBox.setClickable(false);
		checkBox.setChecked(isChecked(item));
		return convertView;
	}
}
