/*
 * Backs a single-choice list of express options, where each row shows a map's "name" entry and a
 * radio button. The radio button is checked only when that name equals the stored selected name.
 * Rows are recycled through a view holder kept in the view's tag. setSelectedName does not refresh
 * the list, so callers call notifyDataSetChanged afterwards for the change to show.
 */
package com.lanritia.android.hyt.activities.order.orderAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpressAdapter extends BaseAdapter {
	private List<HashMap<String, String>> items;
	private Context context;
	private String selectedName;

	public void setItems(List<HashMap<String, String>> items) {
		this.items = items;
	}
	
	/**
	 * Only stores the name, so visible rows keep their old check state until the list is redrawn.
	 */
	public void setSelectedName(String name){
		selectedName = name;
	}
	
	public ExpressAdapter(Context context) {
		items = new ArrayList<HashMap<String, String>>();
		this.context = context;
		selectedName = "";
	}

	/**
	 * Appends to whichever list is current, which after setItems is the caller's own list.
	 */
	public void addItems(List<HashMap<String, String>> items) {
		this.items.addAll(items);
	}

	public void clear() {
		this.items.clear();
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
		ExpressViewHolder holder;
		if (convertView == null) {
			holder = new ExpressViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.choose_express_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.express_name);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.radiobtn);
			convertView.setTag(holder);
		} else {
			holder = (ExpressViewHolder) convertView.getTag();
		}
		HashMap<String, String> item = items.get(position);
		if (item != null) {
			holder.nameView.setText(item.get("name"));
			holder.value = item.get("value");
			// Both branches set the check state because a recycled row may still carry the check
			// from another position.
			if(item.get("name").equals(selectedName)){
				holder.radioButton.setChecked(true);
			}else{
				holder.radioButton.setChecked(false);
			}
		}

		return convertView;
	}

	public class ExpressViewHolder {
		TextView nameView;
		String value;
		RadioButton radioButton;

		public TextView getNameView() {
			return nameView;
		}
	}

}
